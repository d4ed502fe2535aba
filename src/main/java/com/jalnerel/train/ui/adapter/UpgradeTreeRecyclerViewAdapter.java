/*
 * Feeds a RecyclerView with the grades of an upgrade tree and draws each row by where it sits
 * relative to the user's current grade. setResultData stores the response and its mine section.
 * bindDatas then finds the row whose seq equals mine.grade and records it as testingPosition
 * before handing the list to the base adapter. Each holder compares its position with
 * testingPosition: the current row shows the exam entry, grade title and pass stars, earlier rows
 * show how many users reached them, and later rows show a reward box. Tapping a reward opens a
 * dialog with the grade's remark.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.UpgradeTreeResult;
import com.jalnerel.train.ui.activity.RankExamActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpgradeTreeRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Index of the user's current grade in the list. While it is -1, no position equals or
     * precedes it, so every row is drawn as not yet reached.
     */
    int testingPosition = -1;
    UpgradeTreeResult resultData;
    UpgradeTreeResult.UpgradeTreeMineBean mineBean;
    /**
     * Passed unchanged to RankExamActivity as the is_org extra when the exam is opened from the
     * current row.
     */
    int is_org;

    public void setIs_org(int is_org) {
        this.is_org = is_org;
    }

    public UpgradeTreeRecyclerViewAdapter(List<UpgradeTreeResult.UpgradeTreeGradeBean> datas, Context context) {
        super(datas, context);
    }

    /**
     * Call this before bindDatas; otherwise mineBean is still null and testingPosition is not
     * computed.
     */
    public void setResultData(UpgradeTreeResult resultData) {
        this.resultData = resultData;
        this.mineBean = this.resultData.data.mine;
    }

    @Override
    public void bindDatas(List datas) {

        // locate the grade the user is currently at
        if (mineBean != null) {

            // Stops at the first grade whose seq matches. If none match, testingPosition keeps its
            // earlier value.
            for (int i = 0; i < datas.size(); i++) {
                UpgradeTreeResult.UpgradeTreeGradeBean bean = (UpgradeTreeResult.UpgradeTreeGradeBean) datas.get(i);

                if (bean.seq.equals(mineBean.grade)) {
                    testingPosition = i;
                    break;
                }

            }

        }

        // The search runs first, so testingPosition is already set when the base adapter takes the
        // list.
        super.bindDatas(datas);
    }

    public int getTestingPosition() {
        return testingPosition;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // Every view type uses this same holder, built on itemLayoutRootView with the adapter's
        // click and long-click listeners.
        return new UpgradeTreeViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
    }

    public class UpgradeTreeViewHolder extends BaseViewHolder {
        @Bind(R.id.exam_status_left_reward_layout)
        FrameLayout examStatusLeftRewardLayout;
        @Bind(R.id.upgrade_tree_star_out_layout)
        FrameLayout upgradeTreeStarOutFL;
        @Bind(R.id.upgrade_tree_star_layout)
        LinearLayout upgradeTreeStarLayout;
        @Bind(R.id.not_exam_status_right_label)
        TextView notExamStatusRightLabel;
        @Bind(R.id.not_exam_status_center_iv)
        ImageView notExamStatusCenterIv;
        @Bind(R.id.reward_img)
        ImageView rewardImg;
        @Bind(R.id.reward_icon)
        ImageView rewardIcon;
        @Bind(R.id.exam_status_center_grade_label)
        TextView examStatusCenterGradeLabel;
        @Bind(R.id.exam_status_center_grade_iv)
        ImageView examStatusCenterGradeIV;
        @Bind(R.id.exam_status_center_layout)
        FrameLayout examStatusCenterLayout;
        @Bind(R.id.exam_status_right_layout)
        FrameLayout examStatusRightLayout;
        @Bind(R.id.exam_status_right_iv)
        ImageView examStatusRightIV;

        /**
         * Drawables used by the star loop: solid for passed exams, hollow for the rest.
         */
        int upgrade_tree_star_solid_id = R.drawable.upgrade_tree_star_solid;
        int upgrade_tree_star_hollow_id = R.drawable.upgrade_tree_star_hollow;


        public UpgradeTreeViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onLongItemClickListener) {
            super(itemView, onItemClickListener, onLongItemClickListener);
            // Fills the @Bind fields through this holder's ViewBinder, which is why findView below
            // is empty.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bindItemData(Object itemData, final int position) {

            final UpgradeTreeResult.UpgradeTreeGradeBean bean = (UpgradeTreeResult.UpgradeTreeGradeBean) itemData;

            // The listener is set again on each bind so it captures this row's bean and position,
            // not those of a recycled row.
            rewardImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rewardIcon.setVisibility(View.GONE);

                    // Opening a reward at or after the current grade stores a true flag under the
                    // grade id. Later binds read that flag to keep rewardIcon hidden.
                    if (position >= testingPosition) {
                        DataSharedPerferences.setBoolean(bean.id + "", true);
                    }

                    // mContext must be a BaseNetCompatActivity, or this cast throws
                    // ClassCastException.
                    WarningDialog dialog = ((BaseNetCompatActivity) mContext).createWarnDialog();
                    dialog.setTitle("奖励内容");
                    // remark is parsed as HTML, so its markup shows as formatting in the dialog.
                    Spanned sp = Html.fromHtml(bean.remark);
                    dialog.setMessage(sp);
                    dialog.setmEnsure("我知道了");
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog mDialog, int which) {
                            mDialog.dismiss();
                        }
                    });
                    dialog.show(((BaseNetCompatActivity) mContext).getSupportFragmentManager(), "call");

                }
            });

            // Visibility and stars are reset first, because a recycled holder may still carry a
            // hidden star frame or another row's stars.
            upgradeTreeStarOutFL.setVisibility(View.VISIBLE);
            upgradeTreeStarLayout.removeAllViews();

            // The default image name counts from the end of the list. With 5 grades, position 0
            // gives grade4 and position 4 gives grade0. The resolved drawable serves as both
            // placeholder and error image.
            String photoName = "grade" + (mDatas.size() - 1 - position);
            int defaultPhotoId = BaseNetCompatActivity.getResourceId(photoName, R.drawable.class);
            if (position == testingPosition) {
                {
                    notExamStatusCenterIv.setVisibility(View.INVISIBLE);
                    examStatusCenterLayout.setVisibility(View.VISIBLE);

                    examStatusCenterLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Ignores the tap when CommonUtils reports a fast double click, so the
                            // exam screen is not started twice.
                            if (CommonUtils.isFastDoubleClick()) {
                                return;
                            }

                            if(mineBean.exams!=null){

                                // Starts RankExamActivity for a result with request code 1001,
                                // which needs mContext to be an UpGradeTreeActivity.
                                Intent intent  = new Intent(mContext,RankExamActivity.class);
                                intent.putExtra("is_org",is_org);
                                ((UpGradeTreeActivity)mContext).startActivityForResult(intent,1001);

                            }else{

                                MyToast.showToast("试题更新中，敬请期待");

                            }

                        }
                    });

                    examStatusRightLayout.setVisibility(View.VISIBLE);
                    rewardImg.setImageResource(R.drawable.upgrade_tree_reward_box);
                    // The current row shows the reward box, with rewardIcon visible only while
                    // this grade's flag is unset.
                    if (DataSharedPerferences.getBoolean(bean.id + "", false)) {
                        rewardIcon.setVisibility(View.GONE);
                    } else {
                        rewardIcon.setVisibility(View.VISIBLE);
                    }
                    notExamStatusRightLabel.setVisibility(View.GONE);
                    examStatusCenterGradeLabel.setText(mineBean.grade_title);

                    // The first row gets the test_complete icon and no stars, and its star frame
                    // is hidden.
                    if (position == 0) {
                        examStatusCenterGradeIV.setImageResource(R.drawable.test_complete);
                        upgradeTreeStarOutFL.setVisibility(View.GONE);
                    } else {
                        examStatusCenterGradeIV.setImageResource(R.drawable.upgrade_tree_exam_status_center_icon);

                        if (mineBean.exams != null) {

                            // total and passed arrive as strings. A non-numeric value makes
                            // parseInt throw NumberFormatException.
                            int total = Integer.parseInt(mineBean.exams.total);
                            int passed = Integer.parseInt(mineBean.exams.passed);

                            // Counts down from total, so hollow stars are added first. For
                            // example, total 5 and passed 2 gives i=5,4,3 hollow, then i=2,1
                            // solid, added in that order.
                            for (int i = total; i > 0; i--) {

                                View childLayout = LayoutInflater.from(mContext).inflate(R.layout.list_item_upgrade_tree_child_star_layout, null);

                                ImageView starIV = (ImageView) childLayout.findViewById(R.id.star_iv);

                                if (i > passed) // 空心的
                                {
                                    starIV.setImageResource(upgrade_tree_star_hollow_id);
                                } else // 实心的
                                {
                                    starIV.setImageResource(upgrade_tree_star_solid_id);
                                }

                                if (i == total) {
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 30));
                                    upgradeTreeStarLayout.addView(childLayout, lp);
                                } else {
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 30));
                                    upgradeTreeStarLayout.addView(childLayout, lp);
                                }

                            }

                        }

                    }

                    // The grade thumbnail is loaded into the right image at 50dp square, with the
                    // grade drawable shown while loading or on error.
                    Picasso.with(mContext)
                            .load(bean.thumbnail)
                            .placeholder(defaultPhotoId)
                            .error(defaultPhotoId)
                            .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                            .into(examStatusRightIV);

                }
            } else {

                // Rows other than the current one hide the exam block and instead show the
                // thumbnail at 90dp in the centre.
                notExamStatusCenterIv.setVisibility(View.VISIBLE);
                examStatusCenterLayout.setVisibility(View.GONE);
                examStatusRightLayout.setVisibility(View.GONE);

                Picasso.with(mContext)
                        .load(bean.thumbnail)
                        .placeholder(defaultPhotoId)
                        .error(defaultPhotoId)
                        .resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90))
                        .into(notExamStatusCenterIv);

                // testingPosition 之前的，即已到达的节点
                if (position < testingPosition) {

                    // For a reached row, the first row drops its star frame, the reward shows as
                    // opened without the indicator, and the label reports how many users got here.
                    if (position == 0) {
                        upgradeTreeStarOutFL.setVisibility(View.GONE);
                    }

                    rewardImg.setImageResource(R.drawable.upgrade_tree_reward_img);
                    rewardIcon.setVisibility(View.GONE);
                    notExamStatusRightLabel.setVisibility(View.VISIBLE);

                    // bean.users fills the %s as the highlighted count, followed by the fixed
                    // encouragement text.
                    Spanned sp = Html.fromHtml(String
                            .format("<font color='#97FF00' size='17'><bold>%s</bold></font><font color='#FFFFFF' size='14'>人已到达，加油哦！</font>", bean.users));

                    notExamStatusRightLabel.setText(sp);

                } else if (position > testingPosition) // 未到达的节点
                {

                    // Unreached rows show the closed box, and the indicator goes away once this
                    // grade's flag has been set.
                    rewardImg.setImageResource(R.drawable.upgrade_tree_reward_box);

                    if (DataSharedPerferences.getBoolean(bean.id + "", false)) {
                        rewardIcon.setVisibility(View.GONE);
                    } else {
                        rewardIcon.setVisibility(View.VISIBLE);
                    }
                    notExamStatusRightLabel.setVisibility(View.GONE);
                }

            }

            // The last row hides the left reward frame. Every other row sets it visible again,
            // which undoes a hide carried over by recycling.
            if (position == getItemCount() - 1) {
                examStatusLeftRewardLayout.setVisibility(View.GONE);
            } else {
                examStatusLeftRewardLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Left empty because ButterKnife.bind in the constructor already assigns the views.
         */
        @Override
        protected void findView(View itemView) {

        }

    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_upgrade_tree;
    }

}
