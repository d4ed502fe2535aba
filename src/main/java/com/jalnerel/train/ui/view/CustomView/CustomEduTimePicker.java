package com.jalnerel.train.ui.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Two wheels for a time span in a dialog. Type 1000 (school time) picks a start year and an end
 * year; type 1005 (a work date) picks a year and a month (1 to 12). getStart gives the first wheel
 * and getEnd the second.
 */
public class CustomEduTimePicker extends LinearLayout {

    /** Start and end year of a stay at school. */
    private static final int TYPE_EDU = 1000;
    /** Year and month of a work date. */
    private static final int TYPE_YEAR_MONTH = 1005;

    private static final int MIN_YEAR = 1950;
    /** An end year may lie this far ahead, for a stay that has not ended yet. */
    private static final int EDU_YEARS_AHEAD = 6;

    private NumberPicker mStartPicker;
    private NumberPicker mEndPicker;

    public CustomEduTimePicker(Context context, int type) {
        super(context);
        init(type);
    }

    public CustomEduTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(TYPE_EDU);
    }

    private void init(int type) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);

        mStartPicker = createPicker(MIN_YEAR, year, type == TYPE_YEAR_MONTH ? year : year - 4);
        addView(mStartPicker);
        if (type == TYPE_YEAR_MONTH) {
            addView(createLabel("年"));
            mEndPicker = createPicker(1, 12, now.get(Calendar.MONTH) + 1);
            addView(mEndPicker);
            addView(createLabel("月"));
        } else {
            addView(createLabel("至"));
            mEndPicker = createPicker(MIN_YEAR, year + EDU_YEARS_AHEAD, year);
            addView(mEndPicker);
        }
    }

    private NumberPicker createPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        // Wheel only, no soft keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(Color.parseColor("#4A4A4A"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        label.setPadding(padding, 0, padding, 0);
        return label;
    }

    /** The start year (type 1000) or the year (type 1005). */
    public int getStart() {
        return mStartPicker.getValue();
    }

    /** The end year (type 1000) or the month, 1 to 12 (type 1005). */
    public int getEnd() {
        return mEndPicker.getValue();
    }
}
