/*
 * Shows a list of collected talent resumes, where each row holds either a ResumeDetails or a
 * ResumeCaptureDetails object, plus a footer row. createViewHolder picks a footer holder or a
 * resume holder by view type. Both are built on itemLayoutRootView and the adapter's click and
 * long-click listeners, and getItemLayout names the row layout. The resume holder gets its views
 * through ButterKnife. In bindItemData it switches the row between two blocks: layout1 with the
 * status line for ResumeDetails, and layout2 with the phone number for ResumeCaptureDetails.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.ResumeCaptureDetails;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class CollectResumeAdapter extends BaseRecyclerViewAdapter {

    public CollectResumeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // Only ITEM_TYPE_FOOTER gets the footer holder; any other view type falls through to the
        // resume holder.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            CollectResumeAdapterViewHolder resumeHolder = new CollectResumeAdapterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            return resumeHolder;
        }
    }

    /**
     * The RecyclerView reuses this holder for both resume shapes, so each branch of bindItemData
     * resets visibility, avatar and badge instead of relying on the state the previous item left
     * behind.
     */
    class CollectResumeAdapterViewHolder extends BaseViewHolder {

        @Bind(R.id.talentNameTV)
        TextView talentNameTV;

        @Bind(R.id.isAuthentication)
        ImageView isAuthentication;

        @Bind(R.id.talentAvatarCIV)
        ImageView talentAvatarCIV;

        @Bind(R.id.talentStatusTV)
        TextView talentStatusTV;

        @Bind(R.id.positionNameTV)
        TextView positionNameTV;

        @Bind(R.id.expectSalaryTV)
        TextView expectSalaryTV;

        @Bind(R.id.addressValueIntentionTV)
        TextView addressValueIntentionTV;

        @Bind(R.id.phoneTV)
        TextView phoneTV;

        @Bind(R.id.positionNameTV2)
        TextView positionNameTV2;

        @Bind(R.id.expectSalaryTV2)
        TextView expectSalaryTV2;

        @Bind(R.id.addressValueTV)
        TextView addressValueTV;

        @Bind(R.id.experienceValueTV)
        TextView experienceValueTV;

        @Bind(R.id.educationValueTV)
        TextView educationValueTV;

        @Bind(R.id.layout1)
        View layout1;

        @Bind(R.id.layout2)
        View layout2;

        public CollectResumeAdapterViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            // Fills every @Bind field from itemView through the matching ViewBinder, which is why
            // findView below has nothing to do.
            ButterKnife.bind(this,itemView);
        }

        @Override
        protected void findView(View itemView) {

        }

        @Override
        public void bindItemData(Object object,int position) {
            // Objects of neither type leave the row untouched, so it keeps whatever the last bound
            // item showed.
            if (object instanceof ResumeDetails) {
                layout1.setVisibility(View.VISIBLE);
                talentStatusTV.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                phoneTV.setVisibility(View.GONE);

                ResumeDetails resumeDetails = (ResumeDetails) object;

                // A non-empty avatar URL is loaded resized to 44dp square, with no_photo shown as
                // placeholder and on error.
                if (!TextUtil.isEmpty(resumeDetails.getUser().getAvatar())) {
                    Picasso.with(mContext)
                            .load(resumeDetails.getUser().getAvatar())
                            .resize(DensityUtils.dp2px(mContext, 44), DensityUtils.dp2px(mContext, 44))
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .into(talentAvatarCIV);
                } else {
                    // Cancelling first stops a load started for an earlier item on this recycled
                    // view from landing after the placeholder is set.
                    Picasso.with(mContext).cancelRequest(talentAvatarCIV);
                    talentAvatarCIV.setImageResource(R.drawable.no_photo);
                }

                // Any auth level above zero shows the verified badge; zero or below hides it,
                // which also clears a badge left by a recycled row.
                if (resumeDetails.getUser().getProfile().getAuth_level() > 0) {
                    isAuthentication.setVisibility(View.VISIBLE);
                } else {
                    isAuthentication.setVisibility(View.GONE);
                }

                talentNameTV.setText(resumeDetails.getUser().getProfile().getReal_name());

                talentStatusTV.setText(resumeDetails.getWork_status_title());

                positionNameTV.setText(resumeDetails.getJob_intention().getTitle());

                expectSalaryTV.setText(resumeDetails.getJob_intention().getSalary_level_title());

                // Both address views take the same city. When the address is null, both are
                // cleared.
                if (resumeDetails.getJob_intention().getAddress() != null) {
                    addressValueTV.setText(resumeDetails.getJob_intention().getAddress().getCity());
                    addressValueIntentionTV.setText(resumeDetails.getJob_intention().getAddress().getCity());
                } else {
                    addressValueTV.setText("");
                    addressValueIntentionTV.setText("");
                }

                // Seniority is turned into text and given a 年 suffix once; for example 3 becomes
                // "3" and then "3年", while a value already ending in 年 is kept as it is.
                String seniority = String.valueOf(resumeDetails.getUser().getProfile().getSeniority());

                if (!TextUtils.isEmpty(seniority)) {
                    if (!seniority.endsWith("年")) {
                        seniority += "年";
                    }
                }

                experienceValueTV.setText(seniority);

                educationValueTV.setText(resumeDetails.getMax_education().getDegree_title());
            } else if (object instanceof ResumeCaptureDetails) {
                layout1.setVisibility(View.GONE);
                talentStatusTV.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                phoneTV.setVisibility(View.VISIBLE);

                ResumeCaptureDetails resumeDetails = (ResumeCaptureDetails) object;

                // This branch has no avatar or auth level to show, so the placeholder and the
                // hidden badge are set explicitly, again cancelling any pending load for the
                // reused view.
                Picasso.with(mContext).cancelRequest(talentAvatarCIV);
                talentAvatarCIV.setImageResource(R.drawable.no_photo);
                isAuthentication.setVisibility(View.GONE);

                talentNameTV.setText(resumeDetails.user_name);

                phoneTV.setText(String.valueOf(resumeDetails.user_phone));

                positionNameTV2.setText(resumeDetails.job_title);

                expectSalaryTV2.setText(resumeDetails.job_salary_level_title);

                // Only addressValueTV is set for this type; addressValueIntentionTV keeps the text
                // it already had.
                addressValueTV.setText(resumeDetails.job_area);

                // The suffix is written back into the model field, and the contains check stops a
                // rebind of the same object from adding a second 年: "5" becomes "5年" on the first
                // bind and stays that way afterwards.
                if (!TextUtils.isEmpty(resumeDetails.user_seniority)) {
                    if (!resumeDetails.user_seniority.contains("年")) {
                        resumeDetails.user_seniority = resumeDetails.user_seniority + "年";
                    }
                }

                experienceValueTV.setText(resumeDetails.user_seniority);

                educationValueTV.setText(resumeDetails.max_education);
            }
        }
    }

    @Override
    public int getItemLayout() {
        // This row layout must contain every id that CollectResumeAdapterViewHolder binds,
        // including both the layout1 and layout2 blocks.
        return R.layout.activity_recruit_common_talent_item_view;
    }
}
