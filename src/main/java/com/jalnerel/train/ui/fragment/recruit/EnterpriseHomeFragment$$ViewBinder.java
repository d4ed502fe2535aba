/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up each view id
 * in source through the finder and stores it on target, casting it to the field's type unless the
 * field is a plain View. For clickable ids it attaches a DebouncingOnClickListener that forwards
 * the click to target.onClick. Five ids (back, the two switch buttons, complete and add) only get
 * a listener and are never stored. unbind clears every stored field but leaves the listeners on
 * the views.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class EnterpriseHomeFragment$$ViewBinder<T extends com.jalnerel.train.ui.fragment.recruit.EnterpriseHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in source, because findRequiredView fails with an error that includes the
   * description string. That is why each string names the field, the method, or both, being bound
   * for that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so after a field is assigned the same reference is the
    // one that receives the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'onClick'");
    target.tvBarRight = finder.castView(view, R.id.tv_bar_right, "field 'tvBarRight'");
    // Every listener forwards to the single target.onClick, so the fragment tells click sources
    // apart by view id. The debouncing base class drops repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workTypeTV, "field 'workTypeTV' and method 'onClick'");
    target.workTypeTV = finder.castView(view, R.id.workTypeTV, "field 'workTypeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conditionsTwoLayout, "field 'conditionsTwoLayout' and method 'onClick'");
    // Fields declared as a plain View are assigned directly, with no castView step.
    target.conditionsTwoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.salaryConditionTV, "field 'salaryConditionTV' and method 'onClick'");
    target.salaryConditionTV = finder.castView(view, R.id.salaryConditionTV, "field 'salaryConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.experienceConditionTV, "field 'experienceConditionTV' and method 'onClick'");
    target.experienceConditionTV = finder.castView(view, R.id.experienceConditionTV, "field 'experienceConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.educationConditionTV, "field 'educationConditionTV' and method 'onClick'");
    target.educationConditionTV = finder.castView(view, R.id.educationConditionTV, "field 'educationConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conditionListLayout, "field 'conditionListLayout' and method 'onClick'");
    target.conditionListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler views, refresh layout, radio group and radio buttons are stored without any
    // listener here; the fragment attaches its own scroll, refresh and check listeners in init.
    view = finder.findRequiredView(source, R.id.mConditionRecyclerView, "field 'mConditionRecyclerView'");
    target.mConditionRecyclerView = finder.castView(view, R.id.mConditionRecyclerView, "field 'mConditionRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mPositionRecyclerView, "field 'mPositionRecyclerView'");
    target.mPositionRecyclerView = finder.castView(view, R.id.mPositionRecyclerView, "field 'mPositionRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.noTalentLayout, "field 'noTalentLayout' and method 'onClick'");
    target.noTalentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.properConditionRG, "field 'properConditionRG'");
    target.properConditionRG = finder.castView(view, R.id.properConditionRG, "field 'properConditionRG'");
    view = finder.findRequiredView(source, R.id.recommendRB, "field 'recommendRB'");
    target.recommendRB = finder.castView(view, R.id.recommendRB, "field 'recommendRB'");
    view = finder.findRequiredView(source, R.id.newestRB, "field 'newestRB'");
    target.newestRB = finder.castView(view, R.id.newestRB, "field 'newestRB'");
    view = finder.findRequiredView(source, R.id.hottestRB, "field 'hottestRB'");
    target.hottestRB = finder.castView(view, R.id.hottestRB, "field 'hottestRB'");
    // These ids are bound only for the click method: no field on target refers to them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchConditionBt1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchConditionBt2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eighteen fields that bind stored, so any later access through them sees null
   * rather than a view from the old layout.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.workTypeTV = null;
    target.conditionsTwoLayout = null;
    target.salaryConditionTV = null;
    target.experienceConditionTV = null;
    target.educationConditionTV = null;
    target.conditionListLayout = null;
    target.mConditionRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mPositionRecyclerView = null;
    target.rl_no_content = null;
    target.rl_no_network = null;
    target.noTalentLayout = null;
    target.properConditionRG = null;
    target.recommendRB = null;
    target.newestRB = null;
    target.hottestRB = null;
  }
}
