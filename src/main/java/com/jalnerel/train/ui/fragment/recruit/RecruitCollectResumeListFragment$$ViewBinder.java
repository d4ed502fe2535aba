/*
 * Finds the recycler view and the two status panels in the fragment's layout and assigns them to
 * its fields. The panels are stored as plain Views, so only the recycler view goes through
 * castView. unbind clears all three references.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitCollectResumeListFragment$$ViewBinder<T extends RecruitCollectResumeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails during bind, naming the quoted field, if the layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
