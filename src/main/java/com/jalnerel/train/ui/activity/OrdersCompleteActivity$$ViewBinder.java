/*
 * Connects OrdersCompleteActivity's fields and click handling to its views. bind finds each view
 * in source by resource id, casts it to the field's type and stores it on target. It also attaches
 * click listeners that all call target.OnClick, which tells the views apart by id. unbind later
 * nulls the stored fields. bind has to run before the activity reads any bound field, and after
 * unbind those fields are null again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

/**
 * ButterKnife calls this binder for the activity type T; it holds no state of its own, so one
 * instance can serve any number of targets.
 */
public class OrdersCompleteActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.OrdersCompleteActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to whatever view it
        // currently holds; moving a setOnClickListener call after the next lookup would attach it
        // to the wrong view.
        View view;
        // findRequiredView fails for a missing id and uses the quoted description in its error, so
        // every id looked up this way must exist in the layout the activity inflates.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right'");
        target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
        // This listener belongs to tv_bar_right, which was assigned just above; ButterKnife's
        // debouncing listener drops a click that arrives before the previous debounced click has
        // been processed, so a double tap does not start a second delete request.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        // The fields ending in T, from mLlT through mIvT, are the views of one comment panel; the
        // activity fills them from ta_comment.
        view = finder.findRequiredView(source, R.id.ll_t, "field 'mLlT'");
        target.mLlT = finder.castView(view, R.id.ll_t, "field 'mLlT'");
        view = finder.findRequiredView(source, R.id.tv_t_no, "field 'mTvNoT'");
        target.mTvNoT = finder.castView(view, R.id.tv_t_no, "field 'mTvNoT'");
        view = finder.findRequiredView(source, R.id.rb_reputation_t, "field 'mRbT'");
        target.mRbT = finder.castView(view, R.id.rb_reputation_t, "field 'mRbT'");
        view = finder.findRequiredView(source, R.id.iv_photo_t, "field 'mPhotoT'");
        target.mPhotoT = finder.castView(view, R.id.iv_photo_t, "field 'mPhotoT'");
        view = finder.findRequiredView(source, R.id.tv_name_t, "field 'mNameT'");
        target.mNameT = finder.castView(view, R.id.tv_name_t, "field 'mNameT'");
        view = finder.findRequiredView(source, R.id.tv_time_t, "field 'mTimeT'");
        target.mTimeT = finder.castView(view, R.id.tv_time_t, "field 'mTimeT'");
        view = finder.findRequiredView(source, R.id.tv_remark_t, "field 'mRemarkT'");
        target.mRemarkT = finder.castView(view, R.id.tv_remark_t, "field 'mRemarkT'");
        view = finder.findRequiredView(source, R.id.iv_image_t, "field 'mIvT'");
        target.mIvT = finder.castView(view, R.id.iv_image_t, "field 'mIvT'");
        // The fields ending in M, from mLlM through mIvM, mirror the T panel; the activity fills
        // them from my_comment.
        view = finder.findRequiredView(source, R.id.ll_m, "field 'mLlM'");
        target.mLlM = finder.castView(view, R.id.ll_m, "field 'mLlM'");
        view = finder.findRequiredView(source, R.id.tv_m_no, "field 'mTvNoM'");
        target.mTvNoM = finder.castView(view, R.id.tv_m_no, "field 'mTvNoM'");
        view = finder.findRequiredView(source, R.id.rb_reputation_m, "field 'mRbM'");
        target.mRbM = finder.castView(view, R.id.rb_reputation_m, "field 'mRbM'");
        view = finder.findRequiredView(source, R.id.iv_photo_m, "field 'mPhotoM'");
        target.mPhotoM = finder.castView(view, R.id.iv_photo_m, "field 'mPhotoM'");
        view = finder.findRequiredView(source, R.id.tv_name_m, "field 'mNameM'");
        target.mNameM = finder.castView(view, R.id.tv_name_m, "field 'mNameM'");
        view = finder.findRequiredView(source, R.id.tv_time_m, "field 'mTimeM'");
        target.mTimeM = finder.castView(view, R.id.tv_time_m, "field 'mTimeM'");
        view = finder.findRequiredView(source, R.id.tv_remark_m, "field 'mRemarkM'");
        target.mRemarkM = finder.castView(view, R.id.tv_remark_m, "field 'mRemarkM'");
        view = finder.findRequiredView(source, R.id.iv_image_m, "field 'mIvM'");
        target.mIvM = finder.castView(view, R.id.iv_image_m, "field 'mIvM'");
        // These bindings cover the order summary: image, title, type, count, the container for
        // avatar rows, the deadline text and the bottom bar.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
        target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
        view = finder.findRequiredView(source, R.id.ll_photos, "field 'mPhotos'");
        target.mPhotos = finder.castView(view, R.id.ll_photos, "field 'mPhotos'");
        view = finder.findRequiredView(source, R.id.tv_deadline, "field 'mDead'");
        target.mDead = finder.castView(view, R.id.tv_deadline, "field 'mDead'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottom'");
        target.mBottom = finder.castView(view, R.id.rl_bottom, "field 'mBottom'");
        // The view with the generic id textView is stored as mTime, which the activity fills with
        // the order's update time.
        view = finder.findRequiredView(source, R.id.textView, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.textView, "field 'mTime'");
        // Unlike the required lookups, findOptionalView returns null when the id is absent, and
        // the back icon is given no field, so a layout without it still binds and it simply gets
        // no listener.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(
                    new butterknife.internal.DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                android.view.View p0
                        ) {
                            target.OnClick(p0);
                        }
                    });
        }
        // tv_ensure is also optional and has no field; when present, its clicks reach OnClick,
        // which opens the evaluation screen.
        view = finder.findOptionalView(source, R.id.tv_ensure, null);
        if (view != null) {
            view.setOnClickListener(
                    new butterknife.internal.DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                android.view.View p0
                        ) {
                            target.OnClick(p0);
                        }
                    });
        }
    }

    /**
     * unbind clears only the fields stored by bind; the click listeners stay attached to their
     * views, and the two optional views had no fields to clear.
     */
    @Override
    public void unbind(T target) {
        target.tv_bar_title = null;
        target.tv_bar_right = null;
        target.mLlT = null;
        target.mTvNoT = null;
        target.mRbT = null;
        target.mPhotoT = null;
        target.mNameT = null;
        target.mTimeT = null;
        target.mRemarkT = null;
        target.mIvT = null;
        target.mLlM = null;
        target.mTvNoM = null;
        target.mRbM = null;
        target.mPhotoM = null;
        target.mNameM = null;
        target.mTimeM = null;
        target.mRemarkM = null;
        target.mIvM = null;
        target.mImage = null;
        target.mTitle = null;
        target.mType = null;
        target.mCount = null;
        target.mPhotos = null;
        target.mDead = null;
        target.mBottom = null;
        target.mTime = null;
    }
}
