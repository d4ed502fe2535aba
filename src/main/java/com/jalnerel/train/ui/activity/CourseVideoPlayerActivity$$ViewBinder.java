/*
 * Binds the views of CourseVideoPlayerActivity for ButterKnife. bind looks up each view by
 * resource id in the source, casts it with castView to the field's declared type and stores it on
 * the target activity. Fields typed as plain View, such as ivBarBack and lockLayout, are stored
 * without a cast. unbind sets every field that bind assigned back to null. The activity's fields
 * are therefore usable only between a bind call and the matching unbind call.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CourseVideoPlayerActivity$$ViewBinder<T extends CourseVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the field in the quoted
   * string if the layout lacks that id. As a result, a missing view stops binding instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    // castView converts the found view to the target field's type. A layout view of an
    // incompatible class makes it fail with the same field description.
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.top_hint_label_tv, "field 'topHintLabelTv'");
    target.topHintLabelTv = finder.castView(view, R.id.top_hint_label_tv, "field 'topHintLabelTv'");
    view = finder.findRequiredView(source, R.id.video_seekbar_time_hint_tv, "field 'videoSeekBarTimeHintTv'");
    target.videoSeekBarTimeHintTv = finder.castView(view, R.id.video_seekbar_time_hint_tv, "field 'videoSeekBarTimeHintTv'");
    view = finder.findRequiredView(source, R.id.center_hint_label_tv, "field 'centerHintLabelTV'");
    target.centerHintLabelTV = finder.castView(view, R.id.center_hint_label_tv, "field 'centerHintLabelTV'");
    view = finder.findRequiredView(source, R.id.video_loading_pb, "field 'videoLoadingPb'");
    target.videoLoadingPb = finder.castView(view, R.id.video_loading_pb, "field 'videoLoadingPb'");
    view = finder.findRequiredView(source, R.id.videoToolbarParentFl, "field 'videoToolbarParentFl'");
    target.videoToolbarParentFl = finder.castView(view, R.id.videoToolbarParentFl, "field 'videoToolbarParentFl'");
    view = finder.findRequiredView(source, R.id.teaching_text_area_fl, "field 'teachingTextAreaFl'");
    target.teachingTextAreaFl = finder.castView(view, R.id.teaching_text_area_fl, "field 'teachingTextAreaFl'");
    view = finder.findRequiredView(source, R.id.teaching_video_area_fl, "field 'teachingVideoAreaFl'");
    target.teachingVideoAreaFl = finder.castView(view, R.id.teaching_video_area_fl, "field 'teachingVideoAreaFl'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.teaching_text_area_left_iv, "field 'teachingTextAreaLeftIv'");
    target.teachingTextAreaLeftIv = finder.castView(view, R.id.teaching_text_area_left_iv, "field 'teachingTextAreaLeftIv'");
    view = finder.findRequiredView(source, R.id.teaching_text_area_tv, "field 'teachingTextAreaTv'");
    target.teachingTextAreaTv = finder.castView(view, R.id.teaching_text_area_tv, "field 'teachingTextAreaTv'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack'");
    // ivBarBack is declared as a View on the activity, so the found view is assigned directly with
    // no cast.
    target.ivBarBack = view;
    view = finder.findRequiredView(source, R.id.center_tab_layout, "field 'centerTabLayout'");
    target.centerTabLayout = finder.castView(view, R.id.center_tab_layout, "field 'centerTabLayout'");
    view = finder.findRequiredView(source, R.id.center_tab_viewpager, "field 'centerTabViewpager'");
    target.centerTabViewpager = finder.castView(view, R.id.center_tab_viewpager, "field 'centerTabViewpager'");
    view = finder.findRequiredView(source, R.id.video_share_bt_layout, "field 'videoShareBtLayout'");
    // The share, bottom-button and favorite layouts below are also plain View fields and are
    // assigned directly.
    target.videoShareBtLayout = view;
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.video_favorite_bt, "field 'videoFavoriteBt'");
    target.videoFavoriteBt = view;
    view = finder.findRequiredView(source, R.id.favoriteIV, "field 'favoriteIV'");
    target.favoriteIV = finder.castView(view, R.id.favoriteIV, "field 'favoriteIV'");
    view = finder.findRequiredView(source, R.id.favoriteTV, "field 'favoriteTV'");
    target.favoriteTV = finder.castView(view, R.id.favoriteTV, "field 'favoriteTV'");
    view = finder.findRequiredView(source, R.id.exam_or_login_btn, "field 'exam_or_login_btn'");
    target.exam_or_login_btn = finder.castView(view, R.id.exam_or_login_btn, "field 'exam_or_login_btn'");
    view = finder.findRequiredView(source, R.id.topFrameLayout, "field 'topFrameLayout'");
    target.topFrameLayout = finder.castView(view, R.id.topFrameLayout, "field 'topFrameLayout'");
    view = finder.findRequiredView(source, R.id.land_right_recyclerview, "field 'landRightRecyclerView'");
    target.landRightRecyclerView = finder.castView(view, R.id.land_right_recyclerview, "field 'landRightRecyclerView'");
    view = finder.findRequiredView(source, R.id.lockLayout, "field 'lockLayout'");
    target.lockLayout = view;
    view = finder.findRequiredView(source, R.id.lockBtIV, "field 'lockBtIV'");
    target.lockBtIV = finder.castView(view, R.id.lockBtIV, "field 'lockBtIV'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. This drops the references so the
   * activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.topHintLabelTv = null;
    target.videoSeekBarTimeHintTv = null;
    target.centerHintLabelTV = null;
    target.videoLoadingPb = null;
    target.videoToolbarParentFl = null;
    target.teachingTextAreaFl = null;
    target.teachingVideoAreaFl = null;
    target.tvBarTitle = null;
    target.teachingTextAreaLeftIv = null;
    target.teachingTextAreaTv = null;
    target.ivBarBack = null;
    target.centerTabLayout = null;
    target.centerTabViewpager = null;
    target.videoShareBtLayout = null;
    target.bottomBtLayout = null;
    target.videoFavoriteBt = null;
    target.favoriteIV = null;
    target.favoriteTV = null;
    target.exam_or_login_btn = null;
    target.topFrameLayout = null;
    target.landRightRecyclerView = null;
    target.lockLayout = null;
    target.lockBtIV = null;
  }
}
