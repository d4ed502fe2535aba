/*
 * Binds the loading image view into RecruitLoadingFragment.loadingIV, failing during bind if the
 * layout lacks that id, and clears the field on unbind.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitLoadingFragment$$ViewBinder<T extends RecruitLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingIV, "field 'loadingIV'");
    target.loadingIV = finder.castView(view, R.id.loadingIV, "field 'loadingIV'");
  }

  @Override
  public void unbind(T target) {
    target.loadingIV = null;
  }
}
