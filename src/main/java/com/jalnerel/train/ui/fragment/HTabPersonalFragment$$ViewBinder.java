/*
 * Connects the personal-tab fragment to the views of its inflated layout through Butter Knife's
 * Finder. bind looks up each id in the source, casts the view to the declared field type and
 * stores it on the fragment. It then attaches debounced click listeners that all forward to the
 * fragment's single onClick, which tells the taps apart by view id. unbind later clears the stored
 * view fields, so bind must run after the layout is inflated and before any code touches those
 * fields.
 */
package com.jalnerel.train.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * The type bound lets T be the fragment or a subclass, so every field and the onClick method
 * written here must be reachable from this package, which is why the fragment declares them
 * without private.
 */
public class HTabPersonalFragment$$ViewBinder<T extends HTabPersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom with no branching. The first id missing from the layout makes
   * findRequiredView throw and leaves the later fields unset, so a layout change that drops any
   * listed id fails here at bind time rather than later through a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block overwrites it before use, so no value
    // carries over from one block to the next.
    View view;
    // The description string only feeds the error message raised when the id is missing or the
    // view has the wrong type, so it must name the field for that message to point at the right
    // place.
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    // castView checks the found view against the field's declared type, here
    // PersonalCircleImageView, and throws with the same description on a mismatch.
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    target.flexBoxLayout = finder.castView(view, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    view = finder.findRequiredView(source, R.id.workTypeLabel, "field 'workTypeLabel'");
    target.workTypeLabel = finder.castView(view, R.id.workTypeLabel, "field 'workTypeLabel'");
    view = finder.findRequiredView(source, R.id.workExpressionLabel, "field 'workExpressionLabel'");
    target.workExpressionLabel = finder.castView(view, R.id.workExpressionLabel, "field 'workExpressionLabel'");
    view = finder.findRequiredView(source, R.id.userNameAndLabelTV, "field 'userNameAndLabelTV'");
    target.userNameAndLabelTV = finder.castView(view, R.id.userNameAndLabelTV, "field 'userNameAndLabelTV'");
    view = finder.findRequiredView(source, R.id.noLoginNameTV, "field 'noLoginNameTV'");
    target.noLoginNameTV = finder.castView(view, R.id.noLoginNameTV, "field 'noLoginNameTV'");
    // Fields declared as plain View, such as examDataLayout, are assigned directly without
    // castView, because any view already satisfies that type.
    view = finder.findRequiredView(source, R.id.examDataLayout, "field 'examDataLayout'");
    target.examDataLayout = view;
    // examBtLayout is the only id in this binder that is both kept as a field and made clickable,
    // so its description names both uses.
    view = finder.findRequiredView(source, R.id.examBtLayout, "field 'examBtLayout' and method 'onClick'");
    target.examBtLayout = view;
    // DebouncingOnClickListener drops a click that follows another too quickly and calls doClick
    // for the rest. The fragment's onClick applies its own fast-double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on unchanged, so onClick must switch on its id. A
        // clickable id with no matching case there does nothing once the user is signed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    target.examTotalPeopleTV = finder.castView(view, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    view = finder.findRequiredView(source, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    target.examTotalPeopleLabel = finder.castView(view, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    view = finder.findRequiredView(source, R.id.examRankTV, "field 'examRankTV'");
    target.examRankTV = finder.castView(view, R.id.examRankTV, "field 'examRankTV'");
    view = finder.findRequiredView(source, R.id.examLevelTV, "field 'examLevelTV'");
    target.examLevelTV = finder.castView(view, R.id.examLevelTV, "field 'examLevelTV'");
    view = finder.findRequiredView(source, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    target.examBeatPercentTV = finder.castView(view, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    view = finder.findRequiredView(source, R.id.examBtIV, "field 'examBtIV'");
    target.examBtIV = finder.castView(view, R.id.examBtIV, "field 'examBtIV'");
    view = finder.findRequiredView(source, R.id.topDataLayout, "field 'topDataLayout'");
    target.topDataLayout = view;
    view = finder.findRequiredView(source, R.id.noLoginLayout, "field 'noLoginLayout'");
    target.noLoginLayout = view;
    view = finder.findRequiredView(source, R.id.realNameAuthLabelIV, "field 'realNameAuthLabelIV'");
    target.realNameAuthLabelIV = finder.castView(view, R.id.realNameAuthLabelIV, "field 'realNameAuthLabelIV'");
    view = finder.findRequiredView(source, R.id.redPacketLabelIV, "field 'redPacketLabelIV'");
    target.redPacketLabelIV = finder.castView(view, R.id.redPacketLabelIV, "field 'redPacketLabelIV'");
    view = finder.findRequiredView(source, R.id.myTopicLabel, "field 'myTopicLabel'");
    target.myTopicLabel = finder.castView(view, R.id.myTopicLabel, "field 'myTopicLabel'");
    // The id accountIv is stored in the field mIvAccount, and the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.accountIv, "field 'mIvAccount'");
    target.mIvAccount = finder.castView(view, R.id.accountIv, "field 'mIvAccount'");
    view = finder.findRequiredView(source, R.id.personalScrollLayout, "field 'personalScrollLayout'");
    target.personalScrollLayout = finder.castView(view, R.id.personalScrollLayout, "field 'personalScrollLayout'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // From here on, ids are looked up only to attach a listener. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.settingBT, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginBT, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatarLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realNameAuthLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.walletLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collectLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redPacketLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.playHisLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.examResultLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderCreditBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myReceiveOrderLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mySendOrderLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myApplyLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTopicBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myResumeBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCompanyInfoBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myPositionManagerBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recruitShieldCompanyBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click ids bound in this binder are the same twenty listed in the fragment's OnClick
    // annotation, so the two lists must be kept in step.
    view = finder.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the fragment drops its
   * references to the old views. The click listeners set in bind are not removed here. Any
   * fragment code that reads a view field after this and before the next bind gets null.
   */
  @Override
  public void unbind(T target) {
    target.avatarIV = null;
    target.flexBoxLayout = null;
    target.workTypeLabel = null;
    target.workExpressionLabel = null;
    target.userNameAndLabelTV = null;
    target.noLoginNameTV = null;
    target.examDataLayout = null;
    target.examBtLayout = null;
    target.examTotalPeopleTV = null;
    target.examTotalPeopleLabel = null;
    target.examRankTV = null;
    target.examLevelTV = null;
    target.examBeatPercentTV = null;
    target.examBtIV = null;
    target.topDataLayout = null;
    target.noLoginLayout = null;
    target.realNameAuthLabelIV = null;
    target.redPacketLabelIV = null;
    target.myTopicLabel = null;
    target.mIvAccount = null;
    target.personalScrollLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
