/*
 * Fills the nine view fields of one offer-row holder from that row's item view. Each view is found
 * by id, required to exist, and cast to the field's declared type, such as LinearLayout for the
 * chat and confirm areas or PersonalCircleImageView for the photo. The holder's constructor calls
 * ButterKnife.bind with its itemView, which leads here, so the fields are set before bindItemData
 * runs. unbind sets all nine fields back to null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class OrdersOfferListActivity$OrdersOfferAdapter$OrdersOfferViewHolder$$ViewBinder<T extends com.jalnerel.train.ui.activity.OrdersOfferListActivity.OrdersOfferAdapter.OrdersOfferViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'mChat'");
    target.mChat = finder.castView(view, R.id.ll_chat, "field 'mChat'");
    view = finder.findRequiredView(source, R.id.ll_ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.ll_ensure, "field 'mEnsure'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.tv_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.tv_is_cer, "field 'mIsCer'");
    target.mIsCer = finder.castView(view, R.id.tv_is_cer, "field 'mIsCer'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    // rl_user is the user area of the row; the holder attaches the profile-opening click to it,
    // separately from the chat and confirm areas.
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mUser'");
    target.mUser = finder.castView(view, R.id.rl_user, "field 'mUser'");
  }

  @Override
  public void unbind(T target) {
    target.mChat = null;
    target.mEnsure = null;
    target.mPhoto = null;
    target.mName = null;
    target.mDistance = null;
    target.mIsCer = null;
    target.mPrice = null;
    target.mRemark = null;
    target.mUser = null;
  }
}
