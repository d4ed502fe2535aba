package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that makes its RecyclerView as long as all of its items together, for a
 * list that sits inside a scroll view or a dialog and must not scroll by itself. Only an exact
 * size from the parent limits the long side.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect mDecorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // The size comes from onMeasure below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, mDecorInsets);
            int decorH = mDecorInsets.left + mDecorInsets.right + lp.leftMargin + lp.rightMargin;
            int decorV = mDecorInsets.top + mDecorInsets.bottom + lp.topMargin + lp.bottomMargin;
            // The long side is unlimited; the cross side follows the parent.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified,
                    paddingH + decorH, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec,
                    paddingV + decorV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth() + decorH;
            int childHeight = child.getMeasuredHeight() + decorV;
            if (vertical) {
                width = Math.max(width, childWidth);
                height += childHeight;
            } else {
                width += childWidth;
                height = Math.max(height, childHeight);
            }
            recycler.recycleView(child);
        }
        width += paddingH;
        height += paddingV;

        if (vertical) {
            width = chooseSize(widthSpec, width, getMinimumWidth());
            height = fullSize(heightSpec, height, getMinimumHeight());
        } else {
            width = fullSize(widthSpec, width, getMinimumWidth());
            height = chooseSize(heightSpec, height, getMinimumHeight());
        }
        setMeasuredDimension(width, height);
    }

    /** The size of the long side: exact if the parent says so, else everything. */
    private static int fullSize(int spec, int desired, int min) {
        if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.getSize(spec);
        }
        return Math.max(desired, min);
    }
}
