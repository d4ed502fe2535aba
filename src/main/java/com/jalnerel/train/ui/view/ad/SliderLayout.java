/*
 * Builds a RelativeLayout holding an endless pager of slider pages, with a row of dots drawn over
 * it in a corner. addSlider and removeAllSliders change mSliders and call dataChanged. dataChanged
 * refreshes the adapter, jumps to the first slider in the middle of the endless range and rebuilds
 * the dots. Every page selection then recolours the dots. Automatic paging is a self-repeating
 * task on the main thread that scheduleCycle alone posts. It is started by startAutoCycle and held
 * back by touches, by detaching from the window and by stopAutoCycle.
 */
package com.jalnerel.train.ui.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnerel.train.ui.view.ad.SliderTypes.BaseSliderView;
import com.jalnerel.train.ui.view.ad.Tricks.InfiniteViewPager;

import java.util.ArrayList;

/**
 * An image slider: a pager of BaseSliderView pages that runs round endlessly, with a row of dots
 * for the current page. startAutoCycle moves to the next page every setDuration milliseconds; a
 * touch pauses the cycling until the finger lifts.
 */
public class SliderLayout extends RelativeLayout {

    /**
     * Delay between automatic page moves in milliseconds, used until setDuration is called.
     */
    private static final long DEFAULT_DURATION = 4000;
    /** Pages the endless adapter offers per slider; the pager starts in the middle. */
    private static final int LOOPS = 1000;

    private static final int DOT_COLOR = Color.parseColor("#80FFFFFF");
    private static final int DOT_SELECTED_COLOR = Color.WHITE;

    private final ArrayList<BaseSliderView> mSliders = new ArrayList<>();
    private final InfiniteViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Reads mSliders directly, so every change to the list must go through dataChanged.
     */
    private final SliderAdapter mAdapter = new SliderAdapter();
    /**
     * Bound to the main looper, so the cycle task runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private long mDuration = DEFAULT_DURATION;
    /** Whether cycling was asked for; it only runs while attached and not touched. */
    private boolean mAutoCycle;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true scheduleCycle posts
     * nothing.
     */
    private boolean mTouching;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With one slider or none there is no page to move to, yet the task still reschedules
            // itself, so paging begins once a second slider is added.
            if (mSliders.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            scheduleCycle();
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new InfiniteViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(mIndicator, indicatorParams);
        // Must follow addView, which gives mIndicator the RelativeLayout LayoutParams that
        // setPresetIndicator casts and changes.
        setPresetIndicator(PresetIndicators.Right_Bottom);
    }

    public InfiniteViewPager getViewPager() {
        return mViewPager;
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        dataChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        dataChanged();
    }

    /**
     * A new duration restarts the wait from now if cycling is on; zero or less stops further posts
     * until a positive value is set.
     */
    public void setDuration(long duration) {
        mDuration = duration;
        if (mAutoCycle) {
            scheduleCycle();
        }
    }

    public void setPresetIndicator(PresetIndicators preset) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.addRule(preset.horizontalRule);
        params.addRule(preset.verticalRule);
        mIndicator.setLayoutParams(params);
    }

    public void setPresetTransformer(Transformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    public void startAutoCycle() {
        mAutoCycle = true;
        scheduleCycle();
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    /**
     * Removing before posting leaves at most one pending run of the task, however often this is
     * called.
     */
    private void scheduleCycle() {
        mHandler.removeCallbacks(mCycleTask);
        if (mAutoCycle && !mTouching && mDuration > 0) {
            mHandler.postDelayed(mCycleTask, mDuration);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A finger down cancels the pending move, and lifting or cancelling starts the full
            // wait again, so the page is not moved while touched; the event still goes on to the
            // pager.
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mHandler.removeCallbacks(mCycleTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                scheduleCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task stops posts from outliving the view; onAttachedToWindow posts again if
        // cycling is still asked for.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private void dataChanged() {
        // For the jump below, 3 sliders give 3000 positions and a start at item 1500, which 1500 %
        // 3 maps to slider 0.
        mAdapter.notifyDataSetChanged();
        // Start in the middle of the endless range, on the first slider, so both ways are open.
        mViewPager.setCurrentItem(mSliders.size() > 1 ? mSliders.size() * (LOOPS / 2) : 0, false);
        mIndicator.removeAllViews();
        // Dots are made only for two or more sliders, one per slider, so the dot count equals the
        // count SliderAdapter wraps by.
        if (mSliders.size() > 1) {
            int size = dp(6);
            int gap = dp(3);
            for (int i = 0; i < mSliders.size(); i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                dot.setBackground(shape);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
                dotParams.setMargins(gap, 0, gap, 0);
                mIndicator.addView(dot, dotParams);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int count = mIndicator.getChildCount();
        if (count == 0) {
            return;
        }
        // The pager position modulo the dot count gives the slider shown; item 1501 with 3 dots
        // lights dot 1.
        int current = mViewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            shape.setColor(i == current ? DOT_SELECTED_COLOR : DOT_COLOR);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Endless adapter: with more than one slider it offers LOOPS rounds of them, each position
     * showing slider position % count.
     */
    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mSliders.size();
            // Zero or one slider gives that many pages, so a single page cannot be swiped round.
            return size > 1 ? size * LOOPS : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView is called for each position shown, so two positions holding the same slider
            // each get their own view.
            View view = mSliders.get(position % mSliders.size()).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the sliders change.
            return POSITION_NONE;
        }
    }

    /** Where the dots sit. */
    public enum PresetIndicators {
        /**
         * Carries two RelativeLayout rule verbs, which setPresetIndicator adds to the dot row's
         * params.
         */
        Right_Bottom(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);

        final int horizontalRule;
        final int verticalRule;

        PresetIndicators(int horizontalRule, int verticalRule) {
            this.horizontalRule = horizontalRule;
            this.verticalRule = verticalRule;
        }
    }

    /** Page change animations. */
    public enum Transformer implements ViewPager.PageTransformer {
        /** The leaving page folds towards its outer edge while the entering one unfolds. */
        Accordion {
            @Override
            public void transformPage(View page, float position) {
                // Pages more than one width away get full width back, so a page reused later keeps
                // no old squeeze.
                if (position < -1 || position > 1) {
                    page.setScaleX(1f);
                    return;
                }
                // Example: at -0.25 the left page pivots on its left edge at 0.75 width; at 0.25
                // the right page pivots on its right edge at 0.75 width.
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            }
        }
    }
}
