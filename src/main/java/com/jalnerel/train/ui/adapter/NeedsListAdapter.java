/*
 * Shows NeedsListItemModel rows plus a footer view type on top of BaseRecyclerViewAdapter, which
 * supplies the mDatas list, the context, the item root view and the click listeners used here.
 * createViewHolder picks a CommonFooterViewHolder for the footer type and a
 * NeedsListItemViewHolder for all others. That holder gets its views from ButterKnife in its
 * constructor, and bindItemData turns the model fields into a status seal, category, distance,
 * avatar and name styling, an attachment preview, price and trading labels, and a remaining-time
 * label. setPosition removes a row and rebinds the whole list.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.jalnerel.train.R;
import com.jalnerel.train.model.category.NeedsListItemModel;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.Timber;

import java.text.DecimalFormat;

public class NeedsListAdapter extends BaseRecyclerViewAdapter {


    public NeedsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {

        if(viewType == ITEM_TYPE_FOOTER){
            // Both holders receive the same item root view and click listeners from the base
            // class.
            return new CommonFooterViewHolder(itemLayoutRootView,mOnItemClickListener,mOnItemLongClickListener);
        }else{
            return new NeedsListItemViewHolder(itemLayoutRootView,this,mOnItemClickListener,mOnItemLongClickListener);
        }
    }

    public void setPosition(boolean isCheck, int position) {
        // Removes the row only when isCheck is false and position is not -1. In every other case
        // the list and the display stay as they are.
        if (position != -1 && !isCheck) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }


    class NeedsListItemViewHolder extends BaseViewHolder {



        @Bind(R.id.needsNameTV)TextView needsNameTV;
        @Bind(R.id.distanceTV)TextView distanceTV;
        @Bind(R.id.avatarIV)PersonalCircleImageView avatarIV;
        @Bind(R.id.enterpriseTechLabel)TextView enterpriseTechLabel;
        @Bind(R.id.enterpriseUserLabel)ImageView enterpriseUserLabel;
        @Bind(R.id.overtimeIV)ImageView overtimeIV;
        @Bind(R.id.nameTV)TextView nameTV;
        @Bind(R.id.rightPictureLayout)View rightPictureLayout;
        @Bind(R.id.pictureIV)ImageView pictureIV;
        @Bind(R.id.pictureCountTV)TextView pictureCountTV;
        @Bind(R.id.priceTV)TextView priceTV;
        @Bind(R.id.typeTV)TextView typeTV;
        @Bind(R.id.pastDueTV)TextView pastDueTV;
        @Bind(R.id.descTV)TextView descTV;

        /**
         * Left empty because ButterKnife.bind in the constructor already fills every view field.
         */
        @Override
        protected void findView(View itemView) {

        }

        public NeedsListItemViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, adapter, mOnItemClickListener, mOnItemLongClickListener);
            // Must run in the constructor so that every @Bind field is set before bindItemData is
            // first called.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindItemData(Object object, int position) {
            NeedsListItemModel model = (NeedsListItemModel) object;
            // Status -2 shows the overtime seal and 0 shows the closed seal. Any other value hides
            // the seal, which reused holders need.
            if(model.status == -2){
                overtimeIV.setImageResource(R.drawable.overtime_seal_img);
                overtimeIV.setVisibility(View.VISIBLE);
            }else if(model.status == 0){
                overtimeIV.setImageResource(R.drawable.close_seal_img);
                overtimeIV.setVisibility(View.VISIBLE);
            }
            else{
                overtimeIV.setVisibility(View.GONE);
            }
            if(model.category != null){
                needsNameTV.setText(model.category.title);
            }else{
                needsNameTV.setText("");
            }
            // Distance is divided by 100 and formatted to two decimals, so 1234 becomes "12.34km".
            // A value of zero or less clears the text.
            if(model.distance > 0){
                DecimalFormat df = new DecimalFormat("0.00");
                double d = model.distance * 1.0 / 100;
                String distance = df.format(d);
                distanceTV.setText(String.valueOf(distance + "km"));
            }else{
                distanceTV.setText("");
            }

            // The border is reset to white on every bind, because a reused holder may still have
            // the gold border from a company user.
            avatarIV.setBorderColor(mContext.getResources().getColor(R.color.white));
            if(model.user != null){

                // The avatar is requested at 30x30 dp and set by hand in onResourceReady. A failed
                // load is logged and shows the error image.
                Glide.with(mContext).load(model.user.avatar).override(DensityUtils.dp2px(mContext,30), DensityUtils.dp2px(mContext,30)).placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo).into(new ViewTarget<PersonalCircleImageView, GlideDrawable>(avatarIV) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        avatarIV.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatarIV.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        Timber.d("glide: load failed: e = %s", e);
                        avatarIV.setImageDrawable(errorDrawable);
                    }
                });

                // The nickname is set here, and the label and color below are reset before the
                // flag checks so that nothing is left over from a reused holder.
                nameTV.setText(model.user.nickname);

                enterpriseUserLabel.setVisibility(View.GONE);

                nameTV.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if(model.user.is_com_user == 1){
                    nameTV.setTextColor(Color.parseColor("#FB3232"));
                    avatarIV.setBorderColor(Color.parseColor("#FFEC00"));

                }
                // The enterprise label appears only when both the user's flag and the model's flag
                // are 1.
                if(model.user.is_company == 1 && model.is_company == 1){
                    enterpriseUserLabel.setVisibility(View.VISIBLE);
                }
            }
            else{
                // Glide.clear cancels any load still pending for this view, so a late avatar from
                // an earlier bind cannot replace the no_photo image.
                Glide.clear(avatarIV);
                avatarIV.setImageResource(R.drawable.no_photo);
                enterpriseUserLabel.setVisibility(View.GONE);
                nameTV.setText("");
            }

            if(model.attachment_count > 0){
                rightPictureLayout.setVisibility(View.VISIBLE);
                pictureCountTV.setText(String.valueOf("共"+model.attachment_count+"张"));
                // Attachment type 3 loads attr1 and every other type loads url. The attachment
                // must not be null whenever the count is above zero.
                Glide.with(mContext).load(model.attachment.type == 3 ? model.attachment.attr1 : model.attachment.url).override(DensityUtils.dp2px(mContext,70), DensityUtils.dp2px(mContext,75)).placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s).into(pictureIV);
            }else{
                // INVISIBLE rather than GONE keeps the space of the picture area, so the text
                // columns do not shift.
                rightPictureLayout.setVisibility(View.INVISIBLE);
            }

            // A price of 0 shows the negotiable label. Any other price is formatted by
            // CommonUtils.cent2YuanStr, and price_fixed 1 adds the fixed-price suffix.
            if(model.price == 0){
                priceTV.setText("面议");
            }else{
                String price = CommonUtils.cent2YuanStr(model.price);
                if(model.price_fixed == 1){
                    price += "  （一口价）";
                }
                priceTV.setText(price);
            }


            String trading = "";
            // price_type 1 and 0 choose the two trading labels. Any other value leaves the text
            // empty, which clears whatever a reused holder showed.
            if(model.price_type == 1){
                trading = "线上交易";
            }else if(model.price_type == 0){
                trading = "线下交易";
            }
            typeTV.setText(trading);

            long curSeconds = System.currentTimeMillis() / 1000;
            // service_end_time is compared with the current epoch time in seconds.
            long endSeconds = model.service_end_time;

            // Despite its name this holds whole minutes left, cut down by integer division. With
            // 59 seconds left it is 0, so the row shows the expired text.
            long seconds = (endSeconds - curSeconds) / 60;

            if(seconds <= 0){
                pastDueTV.setText("已过期");
            }
            else if(seconds < 60){
                pastDueTV.setText(seconds + "分钟后过期");
            }else{

                // For example, 3000 minutes gives 50 hours, which is 24 or more, so the label
                // shows 2 days. 120 minutes gives 2 hours.
                long hour = seconds/60;
                if(hour < 24){
                    pastDueTV.setText(hour + "小时后过期");
                }else{

                    long day = hour / 24;
                    pastDueTV.setText(day + "天后过期");

                }

            }





            descTV.setText(model.remark);





        }
    }


    @Override
    public int getItemLayout() {
        // The layout that the base class inflates for item rows.
        return R.layout.list_item_needs_list;
    }
}
