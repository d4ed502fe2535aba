/*
 * Lays out the radio buttons left to right and starts a new row whenever the next child, margins
 * included, would cross the right padding edge. onMeasure and onLayout use the same kind of
 * wrapping test. Measurement sums the row heights and keeps the widest row to size the group, and
 * layout walks the rows again to position each child. Every child's layout params must be
 * MarginLayoutParams, or the casts throw ClassCastException.
 */
package com.jalnerel.train.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {
    private final static String TAG = "RadioGroupEx";

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In UNSPECIFIED mode widthSize may be 0, and then every child wraps onto its own row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // measureChildren does not subtract the children's margins from the available space;
        // margins are added only when the rows are built below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        int width = 0;
        int height = 0;
        // 1. 处理每个子控件并判断换行
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // 处理 margin
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            // A child's footprint is its measured size plus its margins; padding is counted once
            // per row in the wrap test.
            int childWidth = childView.getMeasuredWidth()
                    + lp.leftMargin + lp.rightMargin;
            int childHeight = childView.getMeasuredHeight()
                    + lp.topMargin + lp.bottomMargin;
            // 换行了
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // 取宽的最大值
                width = Math.max(lineWidth, width);
                // A wrap closes the previous row, whose height is added here. If the very first
                // child is too wide, the row closed here is empty and adds nothing.
                height += lineHeight;
                // 重置行宽和行高
                lineHeight = childHeight;
                lineWidth = childWidth;
                Log.v(TAG, "maxHeight:" + height + "---maxWidth:" + width);
            } else {// 没有换行
                // 叠加行宽
                lineWidth += childWidth;// 叠加行宽
                // 取最大行高
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一个控件
            if (i == childCount - 1) {
                // The last row is never closed by a wrap, so it is added here. Example: width 300,
                // padding 10 on each side, three 120x40 children. The third gives 240 + 120 + 20 =
                // 380 > 300 and wraps, leaving two rows, width 240 and height 80, so the group
                // measures 260 x 100.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }


        // 3. 设置宽高
        int finalWidth = width + getPaddingLeft() + getPaddingRight();
        int finalHeight = height + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec wins. AT_MOST and UNSPECIFIED both take the computed size, which can
        // exceed an AT_MOST limit when a single child is wider than it.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : finalWidth,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : finalHeight);
    }

    /**
     * Wraps against the group's own width r - l. lHeight is the top of the current row below the
     * top padding, and lineHeight is the tallest child seen so far in that row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // 行高记录
        int lineHeight = 0;

        // Horizontal cursor; it starts at the left padding and advances by each child's width plus
        // both margins.
        int left = getPaddingLeft();
        // The right padding is reserved at the end of every row.
        int right = getPaddingRight();

        int lHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // 处理 margin
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (left + childWidth + right > r - l) {
                // 换行了 把换行前的最大高度赋值
                left = getPaddingLeft();
                // The finished row's height moves the next row down, and the new row starts with
                // this child's height.
                lHeight = lineHeight + lHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin+ lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The child is placed at the cursor plus its own margins, at its measured size.
            int cl = left + lp.leftMargin;
            int ct = getPaddingTop() + lHeight + lp.topMargin;

            int cr = cl + childView.getMeasuredWidth();
            int cb = ct + childView.getMeasuredHeight();

            childView.layout(cl, ct, cr, cb);

            left = left + lp.leftMargin + childView.getMeasuredWidth()+lp.rightMargin;
        }

    }

}
