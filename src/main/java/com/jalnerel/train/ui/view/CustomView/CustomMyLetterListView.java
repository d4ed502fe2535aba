/*
 * Draws a column of letters in equal cells and maps touches to cells. The width fits the widest
 * letter at 12sp plus 6dp padding on each side. The height comes from the parent, and the letters
 * shrink when the cells are too low. A down or move event picks the cell under the finger, stores
 * it in mChoose and redraws it highlighted on a grey background, while up or cancel clears it.
 */
package com.jalnerel.train.ui.view.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar of letters (A to Z unless other letters are given). Touching or dragging
 * over it reports each newly touched letter to the listener.
 */
public class CustomMyLetterListView extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int TEXT_COLOR = Color.parseColor("#4A4A4A");
    private static final int CHOSEN_COLOR = Color.parseColor("#00AEDF");
    private static final int TOUCH_BACKGROUND = Color.parseColor("#40000000");

    /**
     * Held as given, not copied. An empty array draws nothing and ignores touches.
     */
    private String[] mLetters;
    /** Index of the letter under the finger, -1 when not touched. */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The largest letter size in pixels; onMeasure always measures at this size.
     */
    private float mMaxTextSize;

    private OnTouchingLetterChangedListener mListener;

    public CustomMyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(DEFAULT_LETTERS);
    }

    public CustomMyLetterListView(Context context, String[] letters) {
        super(context);
        init(letters);
    }

    private void init(String[] letters) {
        mLetters = letters;
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    public void setOnTouchingLetterChanged(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As wide as the widest letter; as high as the parent allows.
        mPaint.setTextSize(mMaxTextSize);
        float textWidth = 0;
        for (String letter : mLetters) {
            textWidth = Math.max(textWidth, mPaint.measureText(letter));
        }
        // ceil makes sure a fractional letter width still fits.
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        width = Math.max(width, getSuggestedMinimumWidth());
        // When the parent gives no height limit, getDefaultSize falls back to the suggested
        // minimum height.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        if (mChoose >= 0) {
            canvas.drawColor(TOUCH_BACKGROUND);
        }
        float top = getPaddingTop();
        // Example: 544 px high with 12 px padding at top and bottom and 26 letters gives cells of
        // 520 / 26 = 20 px, so the text size becomes the smaller of the cap and 16 px.
        float cellHeight = (getHeight() - top - getPaddingBottom()) / mLetters.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        mPaint.setTextSize(Math.min(mMaxTextSize, cellHeight * 0.8f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // fm.top is negative, so this offset puts the middle of the glyph box, from top to bottom,
        // at the middle of the cell.
        float baselineOffset = (cellHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? CHOSEN_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mLetters[i], centerX, top + cellHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch is still consumed.
                if (mLetters.length == 0) {
                    return true;
                }
                float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // Example: with 26 letters and 520 px of content, y 100 px below the top padding
                // gives 100 / 520 * 26 = 5, the letter F. Touches above or below the bar clamp to
                // the first or last letter, so a drag past either end keeps that letter.
                int index = (int) ((event.getY() - getPaddingTop()) / contentHeight * mLetters.length);
                index = Math.max(0, Math.min(mLetters.length - 1, index));
                // The listener is called only when the cell changes, so a finger resting on one
                // letter reports it once.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing mChoose removes the highlight on the next draw and lets the same letter
                // be reported again on the next touch.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
