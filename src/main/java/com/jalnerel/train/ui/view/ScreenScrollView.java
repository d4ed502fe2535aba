package com.jalnerel.train.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view that holds a drop-down selection list on a screen (the job type list of the
 * register screen), which shows and hides it.
 */
public class ScreenScrollView extends ScrollView {

    public ScreenScrollView(Context context) {
        super(context);
    }

    public ScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
