/*
 * Generated ButterKnife binder that looks up the fragment's swipe layout, list and two placeholder
 * views in the inflated view and stores them into its fields, then clears those fields on unbind.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class HTabNeedsEnterpriseFragment$$ViewBinder<T extends HTabNeedsEnterpriseFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails on a missing id instead of returning null, and castView checks the
    // type, so after bind all four fields are non-null.
    target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"));
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'"));
    target.rl_no_network = ((View)finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'"));
    target.rl_no_content = ((View)finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'"));
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the fields lets callers detect unbound views, as onStop does.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
