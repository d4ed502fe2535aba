/*
 * Connects SearchActivity's twelve bound fields to their views by id and attaches click
 * forwarding. bind() looks up each view, fails with the field's description if the layout lacks
 * the id, and casts it to the field's type. The cancel text and the no-network panel also get
 * debouncing click listeners that call target.OnClick with the clicked view. unbind() sets every
 * field back to null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup, so each listener must be attached right after its own
        // lookup, before the next lookup overwrites view.
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
        target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
        view = finder.findRequiredView(source, R.id.v_course_bottom, "field 'mCourse'");
        // mCourse and mForum are declared as plain View, so they are assigned without a cast.
        target.mCourse = view;
        view = finder.findRequiredView(source, R.id.v_forum_bottom, "field 'mForum'");
        target.mForum = view;
        view = finder.findRequiredView(source, R.id.tv_forum, "field 'mTvForum'");
        target.mTvForum = finder.castView(view, R.id.tv_forum, "field 'mTvForum'");
        view = finder.findRequiredView(source, R.id.tv_course, "field 'mTvCourse'");
        target.mTvCourse = finder.castView(view, R.id.tv_course, "field 'mTvCourse'");
        view = finder.findRequiredView(source, R.id.rl_course, "field 'mRlCourse'");
        target.mRlCourse = finder.castView(view, R.id.rl_course, "field 'mRlCourse'");
        view = finder.findRequiredView(source, R.id.rl_forum, "field 'mRlForum'");
        target.mRlForum = finder.castView(view, R.id.rl_forum, "field 'mRlForum'");
        view = finder.findRequiredView(source, R.id.vp_search, "field 'mPageVp'");
        target.mPageVp = finder.castView(view, R.id.vp_search, "field 'mPageVp'");
        view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.tv_search_cancel, "field 'mCancel'");
        // The listener captures target, which is why it is final, and passes on the clicked view
        // so OnClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_search_history, "field 'mRcvHistory'");
        target.mRcvHistory = finder.castView(view, R.id.rv_search_history, "field 'mRcvHistory'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        // Tapping the no-network panel reaches the same OnClick, which retries the last search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the order bind() set them, so the activity holds no view references
        // after unbind.
        target.mSearch = null;
        target.mTabLineIv = null;
        target.mCourse = null;
        target.mForum = null;
        target.mTvForum = null;
        target.mTvCourse = null;
        target.mRlCourse = null;
        target.mRlForum = null;
        target.mPageVp = null;
        target.mCancel = null;
        target.mRcvHistory = null;
        target.mNoNet = null;
    }
}
