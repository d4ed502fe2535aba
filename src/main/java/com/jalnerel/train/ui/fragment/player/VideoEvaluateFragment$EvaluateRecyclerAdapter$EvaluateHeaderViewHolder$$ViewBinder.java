/*
 * Wires up the evaluation header row. bind stores the percentage text, the total text and the area
 * container in the holder. It then gives each of nine tappable views a click listener that
 * forwards to the holder's onClick: the icon, label and row for each of the bad, normal and good
 * ratings. onClick picks the dialog's preset level from the tapped view's id. unbind clears only
 * the three stored fields and leaves the click listeners on the views.
 */
package com.jalnerel.train.ui.fragment.player;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class VideoEvaluateFragment$EvaluateRecyclerAdapter$EvaluateHeaderViewHolder$$ViewBinder<T extends VideoEvaluateFragment.EvaluateRecyclerAdapter.EvaluateHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluatePercentTV, "field 'evaluatePercentTV'");
    target.evaluatePercentTV = finder.castView(view, R.id.evaluatePercentTV, "field 'evaluatePercentTV'");
    view = finder.findRequiredView(source, R.id.evaluateTotalTV, "field 'evaluateTotalTV'");
    target.evaluateTotalTV = finder.castView(view, R.id.evaluateTotalTV, "field 'evaluateTotalTV'");
    view = finder.findRequiredView(source, R.id.evaluateAreaLayout, "field 'evaluateAreaLayoutV'");
    // The area layout is kept as a plain View, so it is stored without the cast step used for the
    // two text views.
    target.evaluateAreaLayoutV = view;
    // The description names the target method, so a missing id reports which click handler could
    // not be attached rather than a field.
    view = finder.findRequiredView(source, R.id.badEvaluateIV, "method 'onClick'");
    // DebouncingOnClickListener lets only one tap through until its re-enable post runs on the
    // main thread. A quick double tap, even across two of these views, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.badEvaluateTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.badEvaluateBtLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normalEvaluateIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normalEvaluateTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normalEvaluateBtLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goodEvaluateIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goodEvaluateTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goodEvaluateBtLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The views keep their click listeners after unbind. Only the holder's references to the three
    // fields are released.
    target.evaluatePercentTV = null;
    target.evaluateTotalTV = null;
    target.evaluateAreaLayoutV = null;
  }
}
