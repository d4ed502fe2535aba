/*
 * Connects a MyCollectionActivity to its views. bind looks up the four tab rows with their marker
 * views, underline views and labels, plus the title, pager and tab line, casting where the field
 * type is narrower, and stores all nineteen in the activity's fields. Every one of those views is
 * required, so a layout lacking any of them fails during bind with the field named in the message.
 * unbind sets the same nineteen fields back to null.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each tab contributes a row, a marker view, an underline view and a label, in the same order
    // for class, topic, job and resume.
    view = finder.findRequiredView(source, R.id.rl_class, "field 'mRlClass'");
    target.mRlClass = finder.castView(view, R.id.rl_class, "field 'mRlClass'");
    view = finder.findRequiredView(source, R.id.v_class, "field 'mVclass'");
    target.mVclass = view;
    view = finder.findRequiredView(source, R.id.v_class_bottom, "field 'mVclassBottom'");
    target.mVclassBottom = view;
    view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlTopic'");
    target.mRlTopic = finder.castView(view, R.id.rl_topic, "field 'mRlTopic'");
    view = finder.findRequiredView(source, R.id.v_topic, "field 'mVtopic'");
    target.mVtopic = view;
    view = finder.findRequiredView(source, R.id.v_topic_bottom, "field 'mVtopicBottom'");
    target.mVtopicBottom = view;
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'mTvTopic'");
    target.mTvTopic = finder.castView(view, R.id.tv_topic, "field 'mTvTopic'");
    view = finder.findRequiredView(source, R.id.rl_job, "field 'mRlJob'");
    target.mRlJob = finder.castView(view, R.id.rl_job, "field 'mRlJob'");
    view = finder.findRequiredView(source, R.id.v_job, "field 'mVjob'");
    target.mVjob = view;
    view = finder.findRequiredView(source, R.id.v_job_bottom, "field 'mVjobBottom'");
    target.mVjobBottom = view;
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
    target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
    view = finder.findRequiredView(source, R.id.rl_resume, "field 'mRlResume'");
    target.mRlResume = finder.castView(view, R.id.rl_resume, "field 'mRlResume'");
    view = finder.findRequiredView(source, R.id.v_resume, "field 'mVresume'");
    target.mVresume = view;
    view = finder.findRequiredView(source, R.id.v_resume_bottom, "field 'mVresumeBottom'");
    target.mVresumeBottom = view;
    view = finder.findRequiredView(source, R.id.tv_resume, "field 'mTvResume'");
    target.mTvResume = finder.castView(view, R.id.tv_resume, "field 'mTvResume'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.viewPager, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    // The back button is looked up as optional. When the layout has no iv_bar_back, no listener is
    // set and bind carries on; when it exists, taps reach the activity's OnClick through a
    // debouncing listener.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the fields are cleared; any click listener stays on the back button view.
   */
  @Override public void unbind(T target) {
    target.mRlClass = null;
    target.mVclass = null;
    target.mVclassBottom = null;
    target.mTvClass = null;
    target.mRlTopic = null;
    target.mVtopic = null;
    target.mVtopicBottom = null;
    target.mTvTopic = null;
    target.mRlJob = null;
    target.mVjob = null;
    target.mVjobBottom = null;
    target.mTvJob = null;
    target.mRlResume = null;
    target.mVresume = null;
    target.mVresumeBottom = null;
    target.mTvResume = null;
    target.mTitle = null;
    target.mPageVp = null;
    target.mTabLineIv = null;
  }
}
