/*
 * Binds the comment screen's views to the fields of a ForumAllCommentActivity and sends its clicks
 * to that activity's single OnClick method, in the ButterKnife style. bind must run after the
 * layout is inflated, since every lookup searches source. unbind undoes only the field assignments
 * that bind made.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumAllCommentActivity$$ViewBinder<T extends ForumAllCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so all nine of these ids must exist. castView then casts the view to the field's
        // declared type.
        target.mBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'"), R.id.tv_bar_title, "field 'mBarTitle'");
        target.mRvComment = finder.castView((View) finder.findRequiredView(source, R.id.rv_all_comment, "field 'mRvComment'"), R.id.rv_all_comment, "field 'mRvComment'");
        target.mEtComment = finder.castView((View) finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'"), R.id.et_comment, "field 'mEtComment'");
        target.mNoNet = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'"), R.id.rl_no_network, "field 'mNoNet'");
        // The send view is kept in a local so that the same instance receives both the field
        // assignment and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'mSend'");
        target.mSend = finder.castView(view, R.id.tv_send, "field 'mSend'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap does not post the comment twice. Every listener here forwards to the one OnClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvRecord = finder.castView((View) finder.findRequiredView(source, R.id.tv_record, "field 'mTvRecord'"), R.id.tv_record, "field 'mTvRecord'");
        target.mLlPhoto = finder.castView((View) finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto'"), R.id.ll_photo, "field 'mLlPhoto'");
        target.mCbRecord = finder.castView((View) finder.findRequiredView(source, R.id.iv_record, "field 'mCbRecord'"), R.id.iv_record, "field 'mCbRecord'");
        target.mCbAdd = finder.castView((View) finder.findRequiredView(source, R.id.iv_add, "field 'mCbAdd'"), R.id.iv_add, "field 'mCbAdd'");
        // These three ids are looked up only optionally, so a layout without them binds without
        // error and simply gets no listener. None of them is stored in a field, so unbind has
        // nothing to clear for them.
        View iv_bar_back = (View)finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (iv_bar_back != null){
            iv_bar_back.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View tv_album = (View)finder.findOptionalView(source, R.id.tv_album, null);
        if (tv_album != null){
            tv_album.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View tv_photo = (View)finder.findOptionalView(source, R.id.tv_photo, null);
        if (tv_photo != null){
            tv_photo.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
    }


    /**
     * Nulls each field that bind set so the activity stops holding the view tree; the listeners
     * stay attached to the views themselves.
     */
    public void unbind(T target) {
        target.mBarTitle = null;
        target.mRvComment = null;
        target.mEtComment = null;
        target.mNoNet = null;
        target.mSend = null;
        target.mTvRecord = null;
        target.mLlPhoto = null;
        target.mCbRecord = null;
        target.mCbAdd = null;
    }
}
