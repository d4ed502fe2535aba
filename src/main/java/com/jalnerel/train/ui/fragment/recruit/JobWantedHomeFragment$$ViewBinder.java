/*
 * Connects a JobWantedHomeFragment to the views in its inflated layout and later lets them go.
 * bind finds each required view by resource id in the source through the finder, casts it to the
 * type of the matching target field and stores it there. unbind sets the same fields back to null.
 * The quoted field name in each call is the label the finder uses when it reports a missing view
 * or a failed cast. The two methods must stay in step, so a field added to bind needs a matching
 * null in unbind.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * Generic over the fragment type, so the one binder also serves subclasses of
 * JobWantedHomeFragment, whose inherited fields are filled the same way.
 */
public class JobWantedHomeFragment$$ViewBinder<T extends com.jalnerel.train.ui.fragment.recruit.JobWantedHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given label rather than returning null when an id is absent
   * from the layout, so every listed field is non-null once bind returns normally.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only carries each found view on to the castView
    // call that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.rb_company, "field 'mRbCompany'");
    target.mRbCompany = finder.castView(view, R.id.rb_company, "field 'mRbCompany'");
    view = finder.findRequiredView(source, R.id.rb_position, "field 'mRbPosition'");
    target.mRbPosition = finder.castView(view, R.id.rb_position, "field 'mRbPosition'");
    view = finder.findRequiredView(source, R.id.rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.rv_recruit, "field 'mRvRecruit'");
    target.mRvRecruit = finder.castView(view, R.id.rv_recruit, "field 'mRvRecruit'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'mManager'");
    target.mManager = finder.castView(view, R.id.tv_manager, "field 'mManager'");
    view = finder.findRequiredView(source, R.id.rl_sort_default, "field 'mRlSortDefault'");
    target.mRlSortDefault = finder.castView(view, R.id.rl_sort_default, "field 'mRlSortDefault'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
    // The ll_back id goes to mBackDefault, while iv_bar_back further down goes to mBack, so these
    // are two separate views despite the similar names.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mBackDefault'");
    target.mBackDefault = finder.castView(view, R.id.ll_back, "field 'mBackDefault'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'mLlSort'");
    target.mLlSort = finder.castView(view, R.id.ll_sort, "field 'mLlSort'");
    view = finder.findRequiredView(source, R.id.tv_by_salary, "field 'mBySalary'");
    target.mBySalary = finder.castView(view, R.id.tv_by_salary, "field 'mBySalary'");
    view = finder.findRequiredView(source, R.id.tv_by_experience, "field 'mByExperience'");
    target.mByExperience = finder.castView(view, R.id.tv_by_experience, "field 'mByExperience'");
    view = finder.findRequiredView(source, R.id.tv_by_grade, "field 'mByGrade'");
    target.mByGrade = finder.castView(view, R.id.tv_by_grade, "field 'mByGrade'");
    view = finder.findRequiredView(source, R.id.rv_screen, "field 'mRvScreen'");
    target.mRvScreen = finder.castView(view, R.id.rv_screen, "field 'mRvScreen'");
    view = finder.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen'");
    target.mLlScreen = finder.castView(view, R.id.ll_screen, "field 'mLlScreen'");
    view = finder.findRequiredView(source, R.id.tv_job_type, "field 'mChangeJobType'");
    target.mChangeJobType = finder.castView(view, R.id.tv_job_type, "field 'mChangeJobType'");
    view = finder.findRequiredView(source, R.id.rv_recruit_com, "field 'mRvCom'");
    target.mRvCom = finder.castView(view, R.id.rv_recruit_com, "field 'mRvCom'");
    view = finder.findRequiredView(source, R.id.rb_default, "field 'mRbDefault'");
    target.mRbDefault = finder.castView(view, R.id.rb_default, "field 'mRbDefault'");
    view = finder.findRequiredView(source, R.id.rb_new, "field 'mRbNew'");
    target.mRbNew = finder.castView(view, R.id.rb_new, "field 'mRbNew'");
    view = finder.findRequiredView(source, R.id.rb_hot, "field 'mRbHeat'");
    target.mRbHeat = finder.castView(view, R.id.rb_hot, "field 'mRbHeat'");
    view = finder.findRequiredView(source, R.id.fl_sort, "field 'mFlSort'");
    target.mFlSort = finder.castView(view, R.id.fl_sort, "field 'mFlSort'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mToIntention'");
    target.mToIntention = finder.castView(view, R.id.tv_complete, "field 'mToIntention'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_bar_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.tv_msg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_no_intention, "field 'mNoIntention'");
    target.mNoIntention = finder.castView(view, R.id.rl_no_intention, "field 'mNoIntention'");
    // The refresh layout field has no m prefix, and the label here matches the field as it is
    // declared.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears the same 27 fields that bind fills, in the same order, so the fragment keeps no
   * references into a view hierarchy that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.mRbCompany = null;
    target.mRbPosition = null;
    target.mRg = null;
    target.mRvRecruit = null;
    target.mManager = null;
    target.mRlSortDefault = null;
    target.mLlFilter = null;
    target.mBackDefault = null;
    target.mLlSort = null;
    target.mBySalary = null;
    target.mByExperience = null;
    target.mByGrade = null;
    target.mRvScreen = null;
    target.mLlScreen = null;
    target.mChangeJobType = null;
    target.mRvCom = null;
    target.mRbDefault = null;
    target.mRbNew = null;
    target.mRbHeat = null;
    target.mFlSort = null;
    target.mToIntention = null;
    target.mBack = null;
    target.mMsg = null;
    target.mNoContent = null;
    target.mNoNet = null;
    target.mNoIntention = null;
    target.swipeRefreshLayout = null;
  }
}
