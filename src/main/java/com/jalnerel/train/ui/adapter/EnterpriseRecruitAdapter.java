/*
 * Shows enterprise recruitment entries in a list built on BaseRecyclerViewAdapter, which supplies
 * the item view, context and click listeners used here. createViewHolder picks a footer holder for
 * view type 1 and an EnterpriseRecruitItemViewHolder otherwise. The item holder gets its views
 * through ButterKnife. On each bind it fills in the title, applicant count, description and
 * company name from an EnterpriseRecruitModel and loads the company thumbnail with Glide.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalnerel.train.R;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.Timber;

public class EnterpriseRecruitAdapter extends BaseRecyclerViewAdapter {


    public EnterpriseRecruitAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        switch (viewType) {
            case 1:
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            default:
                return new EnterpriseRecruitItemViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        }
    }

    @Override
    public int getItemLayout() {
        // Layout id reported to the base adapter; the item holder's bindings expect every id they
        // look up to exist in it.
        return R.layout.list_item_enterprise_recruit;
    }

    /**
     * Row holder whose seven view fields are package-visible so the generated binder in the same
     * package can assign them.
     */
    class EnterpriseRecruitItemViewHolder extends BaseViewHolder {

        @Bind(R.id.recruitNameTV)
        TextView recruitNameTV;

        @Bind(R.id.applyNumTV)
        TextView applyNumTV;

        @Bind(R.id.claimLabelTV)
        TextView claimLabelTV;

        @Bind(R.id.ageLabelTV)
        TextView ageLabelTV;

        @Bind(R.id.numLabelTV)
        TextView numLabelTV;

        @Bind(R.id.avatarIV)
        ImageView avatarIV;

        @Bind(R.id.enterpriseNameTV)
        TextView enterpriseNameTV;

        public EnterpriseRecruitItemViewHolder(View itemView, BaseRecyclerViewAdapter recyclerViewAdapter, OnItemClickListener onclickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, recyclerViewAdapter, onclickListener, onItemLongClickListener);

            // Runs the generated EnterpriseRecruitItemViewHolder$$ViewBinder, so every @Bind field
            // is set before bindItemData can be called.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void findView(View view) {
        }

        @Override
        public void bindItemData(Object item, final int position) {
            final EnterpriseRecruitModel enterpriseRecruitModel = (EnterpriseRecruitModel) item;

            recruitNameTV.setText(enterpriseRecruitModel.title);
            // The count is concatenated before valueOf is called, so an apply_count of 12 shows as
            // "12人已报名".
            applyNumTV.setText(String.valueOf(enterpriseRecruitModel.apply_count + "人已报名"));
            claimLabelTV.setText(enterpriseRecruitModel.desc);

            // With no company, the name is emptied and the avatar request is cleared, so nothing
            // from the last bind remains.
            if (enterpriseRecruitModel.company != null) {
                enterpriseNameTV.setText(enterpriseRecruitModel.company.title);
                // The view target shows the placeholder while loading and the error image on
                // failure, and a new load into avatarIV replaces any earlier request.
                Glide.with(mContext)
                        .load(enterpriseRecruitModel.company.thumbnail)
                        .error(R.drawable.no_photo)
                        .placeholder(R.drawable.no_photo)
                        .override(DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24))
                        .into(new GlideDrawableImageViewTarget(avatarIV) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // Glide passes a null exception when the model itself is null
                                Timber.d("glide: load failed: e = %s", e != null ? e.getMessage() : null);
                            }
                        });
            } else {
                enterpriseNameTV.setText("");
                Glide.clear(avatarIV);
                avatarIV.setImageResource(R.drawable.no_photo);
            }
        }
    }

}
