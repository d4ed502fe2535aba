/*
 * Connects MyCurriculumFragment's four view fields to their layout views. bind looks up each
 * required id in source, casts the view to the field's type and assigns it, and unbind sets the
 * same four fields back to null so the fragment stops holding the views.
 */
package com.jalnerel.train.ui.fragment.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class MyCurriculumFragment$$ViewBinder<T extends MyCurriculumFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and a view of the wrong type makes castView fail; in
   * both cases the quoted field name appears in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRcvHistory = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_history, "field 'mRcvHistory'"), R.id.rv_history, "field 'mRcvHistory'");
    target.mNoCourse = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoCourse'"), R.id.rl_no_content, "field 'mNoCourse'");
    target.mNoNet = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'"), R.id.rl_no_network, "field 'mNoNet'");
    target.textView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_content, "field 'textView'"), R.id.tv_no_content, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.mRcvHistory = null;
    target.mNoCourse = null;
    target.mNoNet = null;
    target.textView = null;
  }
}
