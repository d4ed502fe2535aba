/*
 * A pager view whose touch input can be switched off at run time. While scrolling is disabled,
 * both touch callbacks return false without reaching the parent class, so a swipe neither starts
 * paging nor takes the gesture away from child views.
 */
package com.jalnerel.train.ui.view.ad.Tricks;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch scrolling can be switched off.
 */
public class InfiniteViewPager extends ViewPagerEx {

    /**
     * Set to true by both constructors. Only setScrollEnabled changes it, and the change applies
     * from the next touch event.
     */
    private boolean scroll;

    public InfiniteViewPager(Context context) {
        super(context);
        this.scroll = true;
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroll = true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scroll)
            return super.onInterceptTouchEvent(ev);
        else
            return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroll)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setScrollEnabled(boolean scroll) {
        this.scroll = scroll;
    }
}
