/*
 * Builds a vertical list of rows, one per category in the list given to the constructor, each
 * showing the category name across the free width and a check box at the end that starts checked
 * when getSelected() is 1. The check boxes are kept in mCheckBoxes in the same order as the
 * categories. getmDatas relies on that shared index to copy each box's state back into its
 * category.
 */
package com.jalnerel.train.ui.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

/**
 * The news push settings: one row with a check box per category, checked when the category is
 * subscribed (selected == 1). getmDatas writes the check boxes back into the categories.
 */
public class CustomPushSet extends LinearLayout {

    private ArrayList<IdAndNameData> mDatas;
    /**
     * Holds one check box per category, index for index with mDatas, and only init adds to it.
     */
    private final ArrayList<CheckBox> mCheckBoxes = new ArrayList<>();

    public CustomPushSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An instance inflated from a layout gets an empty list, so it shows no rows and getmDatas
        // returns an empty list.
        init(new ArrayList<IdAndNameData>());
    }

    public CustomPushSet(Context context, ArrayList<IdAndNameData> datas) {
        super(context);
        init(datas);
    }

    private void init(ArrayList<IdAndNameData> datas) {
        mDatas = datas;
        setOrientation(VERTICAL);
        Context context = getContext();
        int padding = dp(15);
        for (IdAndNameData data : mDatas) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, dp(10), padding, dp(10));

            TextView name = new TextView(context);
            name.setText(data.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.parseColor("#4A4A4A"));
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            final CheckBox checkBox = new CheckBox(context);
            checkBox.setChecked(data.getSelected() == 1);
            row.addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The whole row toggles its check box.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.toggle();
                }
            });
            mCheckBoxes.add(checkBox);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public ArrayList<IdAndNameData> getmDatas() {
        // Writes 1 for a checked box and 0 otherwise into each category, so the constructor's list
        // itself is changed and returned rather than a new list.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(mCheckBoxes.get(i).isChecked() ? 1 : 0);
        }
        return mDatas;
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping any fraction; for example 15
     * dp at density 2.0 gives 30.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
