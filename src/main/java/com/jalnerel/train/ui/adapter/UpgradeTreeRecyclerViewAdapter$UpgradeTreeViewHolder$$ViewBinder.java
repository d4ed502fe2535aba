/*
 * Binds the twelve views of one upgrade-tree row into the fields of UpgradeTreeViewHolder through
 * ButterKnife, and clears them again on unbind. bind looks each view up by its R.id in the source,
 * casts it to the field's widget type and assigns it. unbind sets the same fields back to null. So
 * bind must run before the holder touches its views, and after unbind the fields read as null.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * The type parameter lets one binder fill any subclass of UpgradeTreeViewHolder, since it only
 * touches fields declared there.
 */
public class UpgradeTreeRecyclerViewAdapter$UpgradeTreeViewHolder$$ViewBinder<T extends UpgradeTreeRecyclerViewAdapter.UpgradeTreeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through a required lookup followed by a cast. The quoted field description is
   * handed to ButterKnife so that its error message names the field when an id is missing or the
   * view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order follows the holder's field declarations. It does not change the result, because
    // each lookup and assignment is independent of the others.
    view = finder.findRequiredView(source, R.id.exam_status_left_reward_layout, "field 'examStatusLeftRewardLayout'");
    target.examStatusLeftRewardLayout = (FrameLayout) finder.castView(view, R.id.exam_status_left_reward_layout, "field 'examStatusLeftRewardLayout'");
    view = finder.findRequiredView(source, R.id.upgrade_tree_star_out_layout, "field 'upgradeTreeStarOutFL'");
    target.upgradeTreeStarOutFL = (FrameLayout) finder.castView(view, R.id.upgrade_tree_star_out_layout, "field 'upgradeTreeStarOutFL'");
    view = finder.findRequiredView(source, R.id.upgrade_tree_star_layout, "field 'upgradeTreeStarLayout'");
    target.upgradeTreeStarLayout = (LinearLayout) finder.castView(view, R.id.upgrade_tree_star_layout, "field 'upgradeTreeStarLayout'");
    view = finder.findRequiredView(source, R.id.not_exam_status_right_label, "field 'notExamStatusRightLabel'");
    target.notExamStatusRightLabel = (TextView) finder.castView(view, R.id.not_exam_status_right_label, "field 'notExamStatusRightLabel'");
    view = finder.findRequiredView(source, R.id.not_exam_status_center_iv, "field 'notExamStatusCenterIv'");
    target.notExamStatusCenterIv = (ImageView) finder.castView(view, R.id.not_exam_status_center_iv, "field 'notExamStatusCenterIv'");
    view = finder.findRequiredView(source, R.id.reward_img, "field 'rewardImg'");
    target.rewardImg = (ImageView) finder.castView(view, R.id.reward_img, "field 'rewardImg'");
    view = finder.findRequiredView(source, R.id.reward_icon, "field 'rewardIcon'");
    target.rewardIcon = (ImageView) finder.castView(view, R.id.reward_icon, "field 'rewardIcon'");
    view = finder.findRequiredView(source, R.id.exam_status_center_grade_label, "field 'examStatusCenterGradeLabel'");
    target.examStatusCenterGradeLabel = (TextView) finder.castView(view, R.id.exam_status_center_grade_label, "field 'examStatusCenterGradeLabel'");
    view = finder.findRequiredView(source, R.id.exam_status_center_grade_iv, "field 'examStatusCenterGradeIV'");
    target.examStatusCenterGradeIV = (ImageView) finder.castView(view, R.id.exam_status_center_grade_iv, "field 'examStatusCenterGradeIV'");
    view = finder.findRequiredView(source, R.id.exam_status_center_layout, "field 'examStatusCenterLayout'");
    target.examStatusCenterLayout = (FrameLayout) finder.castView(view, R.id.exam_status_center_layout, "field 'examStatusCenterLayout'");
    view = finder.findRequiredView(source, R.id.exam_status_right_layout, "field 'examStatusRightLayout'");
    target.examStatusRightLayout = (FrameLayout) finder.castView(view, R.id.exam_status_right_layout, "field 'examStatusRightLayout'");
    view = finder.findRequiredView(source, R.id.exam_status_right_iv, "field 'examStatusRightIV'");
    target.examStatusRightIV = (ImageView) finder.castView(view, R.id.exam_status_right_iv, "field 'examStatusRightIV'");
  }

  /**
   * Nulling every bound field drops the holder's references to the row's views. Any code that
   * reads one of these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.examStatusLeftRewardLayout = null;
    target.upgradeTreeStarOutFL = null;
    target.upgradeTreeStarLayout = null;
    target.notExamStatusRightLabel = null;
    target.notExamStatusCenterIv = null;
    target.rewardImg = null;
    target.rewardIcon = null;
    target.examStatusCenterGradeLabel = null;
    target.examStatusCenterGradeIV = null;
    target.examStatusCenterLayout = null;
    target.examStatusRightLayout = null;
    target.examStatusRightIV = null;
  }
}
