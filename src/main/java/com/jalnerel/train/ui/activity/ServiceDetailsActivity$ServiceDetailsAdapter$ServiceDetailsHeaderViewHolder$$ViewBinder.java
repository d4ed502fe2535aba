/*
 * Fills a header holder's fields from the header row's view. bind looks each id up with
 * findRequiredView, so a missing id fails binding with the field description given, then casts the
 * view to the field's declared type and stores it on the target. The fields cover the poster's
 * name, rating bar, distance, avatar, certification badge, location and counts, the content list,
 * the demand-quoters row, and the image, video and voice attachment sections that the header
 * holder fills on each rebind. unbind nulls the same fields again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class ServiceDetailsActivity$ServiceDetailsAdapter$ServiceDetailsHeaderViewHolder$$ViewBinder<T extends ServiceDetailsActivity.ServiceDetailsAdapter.ServiceDetailsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_name and iv_photo also exist in the comment row layout, but each lookup searches only
    // within the source view passed in, so the header resolves its own copies.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.rb_reputation, "field 'mBar'");
    target.mBar = finder.castView(view, R.id.rb_reputation, "field 'mBar'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.tv_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_is_cer, "field 'mIsCer'");
    target.mIsCer = finder.castView(view, R.id.tv_is_cer, "field 'mIsCer'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mServiceCount'");
    target.mServiceCount = finder.castView(view, R.id.tv_all, "field 'mServiceCount'");
    view = finder.findRequiredView(source, R.id.rl_repatution, "field 'mRlRepatution'");
    target.mRlRepatution = finder.castView(view, R.id.rl_repatution, "field 'mRlRepatution'");
    view = finder.findRequiredView(source, R.id.rl_personal_details, "field 'mRlPersonal'");
    target.mRlPersonal = finder.castView(view, R.id.rl_personal_details, "field 'mRlPersonal'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mSerCount'");
    target.mSerCount = finder.castView(view, R.id.tv_count, "field 'mSerCount'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_star_header, "field 'mStarHeader'");
    target.mStarHeader = finder.castView(view, R.id.tv_star_header, "field 'mStarHeader'");
    // mDivider and v_bottom are declared as plain View, so the found view is stored directly
    // without castView.
    view = finder.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.ll_demend_users, "field 'mLlDemendUsers'");
    target.mLlDemendUsers = finder.castView(view, R.id.ll_demend_users, "field 'mLlDemendUsers'");
    view = finder.findRequiredView(source, R.id.tv_demend_count, "field 'mDemendCount'");
    target.mDemendCount = finder.castView(view, R.id.tv_demend_count, "field 'mDemendCount'");
    view = finder.findRequiredView(source, R.id.ll_demend_photos, "field 'mDemendPhotos'");
    target.mDemendPhotos = finder.castView(view, R.id.ll_demend_photos, "field 'mDemendPhotos'");
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.v_bottom = view;
    view = finder.findRequiredView(source, R.id.ll_attachment, "field 'mLlAttachment'");
    target.mLlAttachment = finder.castView(view, R.id.ll_attachment, "field 'mLlAttachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment_head, "field 'mTvAttHead'");
    target.mTvAttHead = finder.castView(view, R.id.tv_attachment_head, "field 'mTvAttHead'");
    // Each attachment kind has a wrapping layout plus a flexbox. The header holder clears the
    // three flexboxes and adds image, video or voice tiles to them.
    view = finder.findRequiredView(source, R.id.fl_images, "field 'mFlex'");
    target.mFlex = finder.castView(view, R.id.fl_images, "field 'mFlex'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'mLlVideo'");
    target.mLlVideo = finder.castView(view, R.id.ll_video, "field 'mLlVideo'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'mFlexVideo'");
    target.mFlexVideo = finder.castView(view, R.id.fl_video, "field 'mFlexVideo'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'mLlVoice'");
    target.mLlVoice = finder.castView(view, R.id.ll_voice, "field 'mLlVoice'");
    view = finder.findRequiredView(source, R.id.fl_voice, "field 'mFlexVoice'");
    target.mFlexVoice = finder.castView(view, R.id.fl_voice, "field 'mFlexVoice'");
  }

  /**
   * After unbind the holder keeps no view references, so the header holder's bindItemData must not
   * run on it again.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mBar = null;
    target.mDistance = null;
    target.mPhoto = null;
    target.mIsCer = null;
    target.mLocation = null;
    target.mServiceCount = null;
    target.mRlRepatution = null;
    target.mRlPersonal = null;
    target.mSerCount = null;
    target.mLlContent = null;
    target.mStarHeader = null;
    target.mDivider = null;
    target.mLlDemendUsers = null;
    target.mDemendCount = null;
    target.mDemendPhotos = null;
    target.v_bottom = null;
    target.mLlAttachment = null;
    target.mTvAttHead = null;
    target.mFlex = null;
    target.mLlVideo = null;
    target.mFlexVideo = null;
    target.mLlVoice = null;
    target.mFlexVoice = null;
  }
}
