/*
 * Binds the condition row's itemName view from source into the view holder, failing if the id is
 * missing or cannot be cast to the field's type, and clears that one field again on unbind.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class EnterpriseHomeFragment$ConditionSelectAdapter$ConditionSelectViewHolder$$ViewBinder<T extends EnterpriseHomeFragment.ConditionSelectAdapter.ConditionSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
  }
}
