/*
 * Connects the view fields of HTabExamFragment to views found in the given source, and wires two
 * clicks to the fragment. bind looks up each id with findRequiredView, which throws when the id is
 * absent, then casts the view to the field's type and stores it. examBt and examResultLayout both
 * forward their clicks to target.onClick through a DebouncingOnClickListener. unbind nulls the
 * same twelve fields but leaves the click listeners on their views.
 */
package com.jalnerel.train.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class HTabExamFragment$$ViewBinder<T extends HTabExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the exception raised for a missing view, so it should
    // name the field or method that needed it.
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeStarLayout, "field 'gradeStarLayout'");
    target.gradeStarLayout = finder.castView(view, R.id.gradeStarLayout, "field 'gradeStarLayout'");
    view = finder.findRequiredView(source, R.id.starLabelTV, "field 'starLabelTV'");
    target.starLabelTV = finder.castView(view, R.id.starLabelTV, "field 'starLabelTV'");
    view = finder.findRequiredView(source, R.id.currentGradeNameTV, "field 'currentGradeNameTV'");
    target.currentGradeNameTV = finder.castView(view, R.id.currentGradeNameTV, "field 'currentGradeNameTV'");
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
    view = finder.findRequiredView(source, R.id.examCountTV, "field 'examCountTV'");
    target.examCountTV = finder.castView(view, R.id.examCountTV, "field 'examCountTV'");
    // Both click bindings reuse the same view variable and call the same onClick, which tells them
    // apart by view id, so both ids must stay in its switch.
    view = finder.findRequiredView(source, R.id.examBt, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.examResultLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; any code that reads these fields after this point gets
   * null.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.scrollView = null;
    target.gradeRecyclerView = null;
    target.gradeStarLayout = null;
    target.starLabelTV = null;
    target.currentGradeNameTV = null;
    target.examTotalPeopleTV = null;
    target.examTotalPeopleLabel = null;
    target.examRankTV = null;
    target.examLevelTV = null;
    target.examBeatPercentTV = null;
    target.examCountTV = null;
  }
}
