/*
 * Connects the edit screen's layout to RecruitPositionInfoEditActivity. bind looks up each view by
 * its id in the source. It stores the views the activity keeps as fields and gives the clickable
 * ones a debouncing listener that forwards the tap to the activity's single onClick, which then
 * branches on the view id. unbind later clears the stored fields, so bind must run before the
 * activity touches any of them.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * Generic over T, so subclasses of the activity can be bound too. Every field it writes has no
 * access modifier on the activity, which is why this class sits in the same package.
 */
public class RecruitPositionInfoEditActivity$$ViewBinder<T extends RecruitPositionInfoEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all views. Each lookup overwrites it, so a view's listener has to be
    // attached before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is absent
    // from the bound layout, so every id used here must exist there. castView then casts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // The right-hand title bar text is both stored and clickable. The activity changes its text
    // and visibility per mode, and its taps mean save or delete.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRightTV' and method 'onClick'");
    target.tvBarRightTV = finder.castView(view, R.id.tv_bar_right, "field 'tvBarRightTV'");
    // DebouncingOnClickListener ignores a further tap that arrives before the previous one has
    // been let through, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven value text views are only stored. Taps on those rows are caught by the enclosing
    // RL views bound further down.
    view = finder.findRequiredView(source, R.id.newPositionWorkTypeTV, "field 'newPositionWorkTypeTV'");
    target.newPositionWorkTypeTV = finder.castView(view, R.id.newPositionWorkTypeTV, "field 'newPositionWorkTypeTV'");
    view = finder.findRequiredView(source, R.id.newPositionWorkTypeGradeTV, "field 'newPositionWorkTypeGradeTV'");
    target.newPositionWorkTypeGradeTV = finder.castView(view, R.id.newPositionWorkTypeGradeTV, "field 'newPositionWorkTypeGradeTV'");
    view = finder.findRequiredView(source, R.id.newPositionSalartRangeTV, "field 'newPositionSalartRangeTV'");
    target.newPositionSalartRangeTV = finder.castView(view, R.id.newPositionSalartRangeTV, "field 'newPositionSalartRangeTV'");
    view = finder.findRequiredView(source, R.id.newPositionExperienceTV, "field 'newPositionExperienceTV'");
    target.newPositionExperienceTV = finder.castView(view, R.id.newPositionExperienceTV, "field 'newPositionExperienceTV'");
    view = finder.findRequiredView(source, R.id.newPositionEducationTV, "field 'newPositionEducationTV'");
    target.newPositionEducationTV = finder.castView(view, R.id.newPositionEducationTV, "field 'newPositionEducationTV'");
    view = finder.findRequiredView(source, R.id.newPositionCityTV, "field 'newPositionCityTV'");
    target.newPositionCityTV = finder.castView(view, R.id.newPositionCityTV, "field 'newPositionCityTV'");
    view = finder.findRequiredView(source, R.id.newPositionWelfareTV, "field 'newPositionWelfareTV'");
    target.newPositionWelfareTV = finder.castView(view, R.id.newPositionWelfareTV, "field 'newPositionWelfareTV'");
    // The description text view is itself the click target; it has no separate row view.
    view = finder.findRequiredView(source, R.id.newPositionDescTV, "field 'newPositionDescTV' and method 'onClick'");
    target.newPositionDescTV = finder.castView(view, R.id.newPositionDescTV, "field 'newPositionDescTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned as a plain View with no cast, matching the field's type. The activity only changes
    // its visibility.
    view = finder.findRequiredView(source, R.id.newPositionReleaseBT, "field 'newPositionReleaseBT' and method 'onClick'");
    target.newPositionReleaseBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container whose visibility the activity toggles per mode; it has no click handler.
    view = finder.findRequiredView(source, R.id.otherOperBtLayout, "field 'otherOperBtLayout'");
    target.otherOperBtLayout = view;
    view = finder.findRequiredView(source, R.id.operPositionBtTV, "field 'operPositionBtTV' and method 'onClick'");
    target.operPositionBtTV = finder.castView(view, R.id.operPositionBtTV, "field 'operPositionBtTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are not kept as fields; only their listeners hold them, and unbind
    // does not touch these listeners.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionWorkTypeRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionWorkTypeGradeRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionSalartRangeRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionExperienceRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionEducationRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionWelfareRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPositionCityRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The modify button, which the activity handles by switching into edit mode.
    view = finder.findRequiredView(source, R.id.modifyPositionBtTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the stored fields; all click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.tvBarRightTV = null;
    target.newPositionWorkTypeTV = null;
    target.newPositionWorkTypeGradeTV = null;
    target.newPositionSalartRangeTV = null;
    target.newPositionExperienceTV = null;
    target.newPositionEducationTV = null;
    target.newPositionCityTV = null;
    target.newPositionWelfareTV = null;
    target.newPositionDescTV = null;
    target.newPositionReleaseBT = null;
    target.otherOperBtLayout = null;
    target.operPositionBtTV = null;
  }
}
