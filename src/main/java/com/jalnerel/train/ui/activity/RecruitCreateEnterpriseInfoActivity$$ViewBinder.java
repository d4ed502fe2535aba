/*
 * Wires the company-info screen's widgets to its fields and its click handler. bind finds each
 * required view in the source by resource id, casts it to the field's declared type and stores it
 * on the target. Widgets with click bindings get a debouncing listener that forwards to
 * target.onClick, so one method handles every tap and branches on the view id. unbind clears only
 * the stored fields, so it must follow bind, and it leaves the listeners attached to the views.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;

/**
 * Generic over subclasses of the activity, so the same binder fills the package-visible fields of
 * any subtype.
 */
public class RecruitCreateEnterpriseInfoActivity$$ViewBinder<T extends RecruitCreateEnterpriseInfoActivity> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is overwritten each time, so each listener must be
    // attached right after its own lookup.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every binding here is mandatory; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.enterprise_name_tv, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterprise_name_tv, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.enterprise_trade_tv, "field 'enterpriseTradeTV'");
    target.enterpriseTradeTV = finder.castView(view, R.id.enterprise_trade_tv, "field 'enterpriseTradeTV'");
    view = finder.findRequiredView(source, R.id.enterprise_address_tv, "field 'enterpriseAddressTV'");
    target.enterpriseAddressTV = finder.castView(view, R.id.enterprise_address_tv, "field 'enterpriseAddressTV'");
    view = finder.findRequiredView(source, R.id.enterprise_website_tv, "field 'enterpriseWebsiteTV'");
    target.enterpriseWebsiteTV = finder.castView(view, R.id.enterprise_website_tv, "field 'enterpriseWebsiteTV'");
    view = finder.findRequiredView(source, R.id.enterprise_scale_tv, "field 'enterpriseScaleTV'");
    target.enterpriseScaleTV = finder.castView(view, R.id.enterprise_scale_tv, "field 'enterpriseScaleTV'");
    // This widget needs both a field and a click listener, hence the combined description.
    view = finder.findRequiredView(source, R.id.enterprise_introduce_tv, "field 'enterpriseIntroduceTV' and method 'onClick'");
    target.enterpriseIntroduceTV = finder.castView(view, R.id.enterprise_introduce_tv, "field 'enterpriseIntroduceTV'");
    // DebouncingOnClickListener drops taps that arrive in quick succession before it calls
    // doClick; onClick adds its own fast-double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterpriseAddActionRL, "field 'enterpriseAddActionRL' and method 'onClick'");
    // The field is typed View, so no cast is needed.
    target.enterpriseAddActionRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout'");
    target.certificateLayout = finder.castView(view, R.id.certificateLayout, "field 'certificateLayout'");
    view = finder.findRequiredView(source, R.id.enterprise_confirm_bt, "field 'enterpriseConfirmBT' and method 'onClick'");
    target.enterpriseConfirmBT = finder.castView(view, R.id.enterprise_confirm_bt, "field 'enterpriseConfirmBT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views only get listeners and no field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_name_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_trade_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_address_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_website_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_scale_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each field set in bind so the target no longer references the views; the listeners stay
   * on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.enterpriseNameTV = null;
    target.enterpriseTradeTV = null;
    target.enterpriseAddressTV = null;
    target.enterpriseWebsiteTV = null;
    target.enterpriseScaleTV = null;
    target.enterpriseIntroduceTV = null;
    target.enterpriseAddActionRL = null;
    target.certificateLayout = null;
    target.enterpriseConfirmBT = null;
  }
}
