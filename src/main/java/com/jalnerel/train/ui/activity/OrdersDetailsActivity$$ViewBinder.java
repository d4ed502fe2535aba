/*
 * Connects OrdersDetailsActivity's view fields to the views in its layout and sends clicks to its
 * OnClick method, through ButterKnife's ViewBinder interface. bind looks up each id in source,
 * casts the view to the field's type and stores it on target. For nine of those views it also
 * attaches a debounced listener that passes the clicked view to target.OnClick. unbind clears
 * every field again. bind has to run on a source that holds the whole layout before any activity
 * code reads these fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * T is limited to OrdersDetailsActivity or a subclass, so target exposes the package-visible view
 * fields and the public OnClick method used below.
 */
public class OrdersDetailsActivity$$ViewBinder<T extends OrdersDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each setOnClickListener call must stay
    // directly after the lookup of its own view; moved anywhere else, the listener would attach to
    // whatever view was found last.
    View view;
    // findRequiredView throws when the id is not in source and names the field from the last
    // argument, so a layout missing any of these ids fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
    // castView casts the found view to the field's declared type, TextView here; a view of another
    // class under this id makes it throw with the same description.
    target.mMsg = finder.castView(view, R.id.tv_msg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.tv_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.tv_address, "field 'mAddress'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a fast double tap on the address runs OnClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view itself, and OnClick tells the sources apart by
        // view.getId().
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_bargain, "field 'mNoBargain'");
    target.mNoBargain = finder.castView(view, R.id.tv_no_bargain, "field 'mNoBargain'");
    view = finder.findRequiredView(source, R.id.tv_bargain_count, "field 'mBarCount'");
    target.mBarCount = finder.castView(view, R.id.tv_bargain_count, "field 'mBarCount'");
    view = finder.findRequiredView(source, R.id.rl_bargains, "field 'mRlBargains'");
    target.mRlBargains = finder.castView(view, R.id.rl_bargains, "field 'mRlBargains'");
    // The same listener pattern repeats for rl_user, ll_price_dif, ll_ensure, iv_phone, iv_chat,
    // iv_photo and fl_update, matching the id list on the activity's @OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bargains, "field 'mLlBargains'");
    target.mLlBargains = finder.castView(view, R.id.ll_bargains, "field 'mLlBargains'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLlPay'");
    target.mLlPay = finder.castView(view, R.id.ll_pay, "field 'mLlPay'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser'");
    target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_ensure, "field 'mEnsure'");
    view = finder.findRequiredView(source, R.id.ll_price_dif, "field 'mLlPriceDif'");
    target.mLlPriceDif = finder.castView(view, R.id.ll_price_dif, "field 'mLlPriceDif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ensure, "field 'mLlEnsure'");
    target.mLlEnsure = finder.castView(view, R.id.ll_ensure, "field 'mLlEnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_dif, "field 'mPriceDif'");
    target.mPriceDif = finder.castView(view, R.id.tv_price_dif, "field 'mPriceDif'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.iv_phone, "field 'mPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'mChat'");
    target.mChat = finder.castView(view, R.id.iv_chat, "field 'mChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, R.id.rl_bottom, "field 'mBottom'");
    // iv_photo is cast to PersonalCircleImageView, the declared type of mPhoto, and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_is_cer, "field 'mIsCer'");
    target.mIsCer = finder.castView(view, R.id.tv_is_cer, "field 'mIsCer'");
    view = finder.findRequiredView(source, R.id.fl_update, "field 'mFlUp'");
    target.mFlUp = finder.castView(view, R.id.fl_update, "field 'mFlUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'mScan'");
    target.mScan = finder.castView(view, R.id.tv_scan, "field 'mScan'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'mRate'");
    target.mRate = finder.castView(view, R.id.tv_rate, "field 'mRate'");
    // The image, video and voice containers are cast to FlexboxLayout because their fields are
    // declared with that type.
    view = finder.findRequiredView(source, R.id.fl_images, "field 'mFlex'");
    target.mFlex = finder.castView(view, R.id.fl_images, "field 'mFlex'");
    view = finder.findRequiredView(source, R.id.ll_attachment, "field 'mLlAttachment'");
    target.mLlAttachment = finder.castView(view, R.id.ll_attachment, "field 'mLlAttachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment_head, "field 'mTvAttHead'");
    target.mTvAttHead = finder.castView(view, R.id.tv_attachment_head, "field 'mTvAttHead'");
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
   * Sets every bound field back to null so the activity no longer refers to these views. The click
   * listeners stay attached to the views themselves, and any code that reads a field after this
   * gets null.
   */
  @Override
  public void unbind(T target) {
    target.mMsg = null;
    target.mNumber = null;
    target.mAddress = null;
    target.mNoBargain = null;
    target.mBarCount = null;
    target.mRlBargains = null;
    target.mLlBargains = null;
    target.mLlPay = null;
    target.mRlUser = null;
    target.mEnsure = null;
    target.mLlPriceDif = null;
    target.mLlEnsure = null;
    target.mPriceDif = null;
    target.mPhone = null;
    target.mChat = null;
    target.mBottom = null;
    target.mPhoto = null;
    target.mIsCer = null;
    target.mFlUp = null;
    target.mScan = null;
    target.mName = null;
    target.mLlContent = null;
    target.mRate = null;
    target.mFlex = null;
    target.mLlAttachment = null;
    target.mTvAttHead = null;
    target.mLlVideo = null;
    target.mFlexVideo = null;
    target.mLlVoice = null;
    target.mFlexVoice = null;
  }
}
