/*
 * Connects the views of a RealNameAuthenticationActivity layout to the activity's fields and sends
 * their clicks to its single onClick handler. bind looks up each id through the Finder and casts
 * it to the field's type. For clickable ids it also installs a DebouncingOnClickListener that
 * passes the clicked view to target.onClick. Five ids (the back arrow, the example button, the two
 * picker arrows and the certificate add icon) only get listeners and are never stored. unbind
 * clears the fourteen stored fields so the activity stops referring to those views.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * Typed on T so the same binder works for the activity or any subclass of it, since every access
 * goes through fields and a method that T inherits.
 */
public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines resolves one id. findRequiredView looks it up in source, and Butterknife
    // reports an error naming the quoted field when the view is absent. castView then converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.realNameET, "field 'realNameET'");
    target.realNameET = finder.castView(view, R.id.realNameET, "field 'realNameET'");
    view = finder.findRequiredView(source, R.id.realIdNoET, "field 'realIdNoET'");
    target.realIdNoET = finder.castView(view, R.id.realIdNoET, "field 'realIdNoET'");
    // The description names both the field and onClick because this view is stored and also
    // clickable, so the same view reference is reused for setOnClickListener just below.
    view = finder.findRequiredView(source, R.id.frontAddImgIV, "field 'frontAddImgIV' and method 'onClick'");
    target.frontAddImgIV = finder.castView(view, R.id.frontAddImgIV, "field 'frontAddImgIV'");
    // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
    // fast double tap on an image slot opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener forwards to the same target.onClick, which switches on the view id. A
        // newly bound id also needs a case there, or its click does nothing.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frontDelImgIV, "field 'frontDelImgIV' and method 'onClick'");
    target.frontDelImgIV = finder.castView(view, R.id.frontDelImgIV, "field 'frontDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behindAddImgIV, "field 'behindAddImgIV' and method 'onClick'");
    target.behindAddImgIV = finder.castView(view, R.id.behindAddImgIV, "field 'behindAddImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behindDelImgIV, "field 'behindDelImgIV' and method 'onClick'");
    target.behindDelImgIV = finder.castView(view, R.id.behindDelImgIV, "field 'behindDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bareheadedAddImgIV, "field 'bareheadedAddImgIV' and method 'onClick'");
    target.bareheadedAddImgIV = finder.castView(view, R.id.bareheadedAddImgIV, "field 'bareheadedAddImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bareheadedDelImgIV, "field 'bareheadedDelImgIV' and method 'onClick'");
    target.bareheadedDelImgIV = finder.castView(view, R.id.bareheadedDelImgIV, "field 'bareheadedDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.typeOfWorkTV, "field 'typeOfWorkTV' and method 'onClick'");
    target.typeOfWorkTV = finder.castView(view, R.id.typeOfWorkTV, "field 'typeOfWorkTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workPositionTV, "field 'workPositionTV' and method 'onClick'");
    target.workPositionTV = finder.castView(view, R.id.workPositionTV, "field 'workPositionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // workYearsET and certificateLayout get no click listener. Certificate rows are added to that
    // layout at runtime and set up their own delete clicks.
    view = finder.findRequiredView(source, R.id.workYearsET, "field 'workYearsET'");
    target.workYearsET = finder.castView(view, R.id.workYearsET, "field 'workYearsET'");
    view = finder.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout'");
    target.certificateLayout = finder.castView(view, R.id.certificateLayout, "field 'certificateLayout'");
    view = finder.findRequiredView(source, R.id.commitBtTV, "field 'commitBtTV' and method 'onClick'");
    target.commitBtTV = finder.castView(view, R.id.commitBtTV, "field 'commitBtTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the views are only given listeners and are not kept in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exampleBt, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.typeOfWorkIV, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workPositionIV, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certificateAddActionIV, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the activity no longer holds its view tree through them.
   * The listeners stay attached to the views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.realNameET = null;
    target.realIdNoET = null;
    target.frontAddImgIV = null;
    target.frontDelImgIV = null;
    target.behindAddImgIV = null;
    target.behindDelImgIV = null;
    target.bareheadedAddImgIV = null;
    target.bareheadedDelImgIV = null;
    target.typeOfWorkTV = null;
    target.workPositionTV = null;
    target.workYearsET = null;
    target.certificateLayout = null;
    target.commitBtTV = null;
  }
}
