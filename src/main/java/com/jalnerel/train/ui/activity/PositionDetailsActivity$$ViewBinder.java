/*
 * Connects PositionDetailsActivity's view fields and click handler to the views found in source,
 * and clears those fields again on unbind. bind looks up each required view, casts it to the
 * field's type and stores it on target. It then attaches debounced click listeners that all
 * forward to target.OnClick, which tells the views apart by their id. unbind is meant to run after
 * bind, once the activity no longer needs the views.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

@SuppressWarnings("unchecked")
public class PositionDetailsActivity$$ViewBinder<T extends PositionDetailsActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView throws if source has no view with this id, and castView throws if the
		// view is not of the field's type. The quoted text names the field in that error, so one
		// missing id in the layout stops binding at that point.
		view = finder.findRequiredView (source, R.id.tv_bar_title, "field 'mBarTitle'");
		target.mBarTitle = finder.castView (view, R.id.tv_bar_title, "field 'mBarTitle'");
		view = finder.findRequiredView (source, R.id.tv_title, "field 'mTitle'");
		target.mTitle = finder.castView (view, R.id.tv_title, "field 'mTitle'");
		view = finder.findRequiredView (source, R.id.tv_time, "field 'mTime'");
		target.mTime = finder.castView (view, R.id.tv_time, "field 'mTime'");
		view = finder.findRequiredView (source, R.id.tv_salary, "field 'mSalary'");
		target.mSalary = finder.castView (view, R.id.tv_salary, "field 'mSalary'");
		view = finder.findRequiredView (source, R.id.tv_company, "field 'mCompany'");
		target.mCompany = finder.castView (view, R.id.tv_company, "field 'mCompany'");
		view = finder.findRequiredView (source, R.id.tv_location, "field 'mLocation'");
		target.mLocation = finder.castView (view, R.id.tv_location, "field 'mLocation'");
		view = finder.findRequiredView (source, R.id.tv_name, "field 'mName'");
		target.mName = finder.castView (view, R.id.tv_name, "field 'mName'");
		view = finder.findRequiredView (source, R.id.tv_phone_number, "field 'mNumber'");
		target.mNumber = finder.castView (view, R.id.tv_phone_number, "field 'mNumber'");
		view = finder.findRequiredView (source, R.id.tv_remark, "field 'mRemark'");
		target.mRemark = finder.castView (view, R.id.tv_remark, "field 'mRemark'");
		view = finder.findRequiredView (source, R.id.tv_favorite, "field 'mFavorite'");
		target.mFavorite = finder.castView (view, R.id.tv_favorite, "field 'mFavorite'");
		view = finder.findRequiredView (source, R.id.iv_favorite, "field 'mIvFavorite'");
		target.mIvFavorite = finder.castView (view, R.id.iv_favorite, "field 'mIvFavorite'");
		view = finder.findRequiredView (source, R.id.iv_bar_right, "field 'mIvRight'");
		target.mIvRight = finder.castView (view, R.id.iv_bar_right, "field 'mIvRight'");
		// view still holds the iv_bar_right view here, so this listener goes on the bar's right
		// icon. The debouncing listener collapses rapid repeated taps into one OnClick call.
		view.setOnClickListener (new DebouncingOnClickListener ()
		{
			@Override
			public void doClick(View view)
			{
				target.OnClick (view);
			}
		});
		// The remaining click targets are optional. When the layout lacks one, findOptionalView
		// returns null and that click is simply not wired, with no error.
		view = finder.findOptionalView(source, R.id.rl_phone, null);
		if (view != null)
		{
			view.setOnClickListener (new DebouncingOnClickListener ()
			{
				@Override
				public void doClick(View view)
				{
					target.OnClick (view);
				}
			});
		}
		view = finder.findOptionalView(source, R.id.iv_bar_back, null);
		if (view != null)
		{
			view.setOnClickListener (new DebouncingOnClickListener ()
			{
				@Override
				public void doClick(View view)
				{
					target.OnClick (view);
				}
			});
		}
		view = finder.findOptionalView(source, R.id.share_bt_layout, null);
		if (view != null)
		{
			view.setOnClickListener (new DebouncingOnClickListener ()
			{
				@Override
				public void doClick(View view)
				{
					target.OnClick (view);
				}
			});
		}
		view = finder.findOptionalView(source, R.id.tv_share, null);
		if (view != null)
		{
			view.setOnClickListener (new DebouncingOnClickListener ()
			{
				@Override
				public void doClick(View view)
				{
					target.OnClick (view);
				}
			});
		}
	}

	/**
	 * Only the twelve fields set in bind are cleared; the click listeners stay attached to their
	 * views.
	 */
	@Override
	public void unbind(T target)
	{
		target.mBarTitle = null;
		target.mTitle = null;
		target.mTime = null;
		target.mSalary = null;
		target.mCompany = null;
		target.mLocation = null;
		target.mName = null;
		target.mNumber = null;
		target.mRemark = null;
		target.mFavorite = null;
		target.mIvFavorite = null;
		target.mIvRight = null;
	}
}
