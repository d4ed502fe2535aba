// Stand-in for the IM SDK's voice record button: a button that knows whether it is being held down
// after a long press. This stand-in's chat screen has no voice messages.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RecordButton extends Button {

    private boolean mLongPress;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    @Override
    public boolean performLongClick() {
        mLongPress = true;
        invalidate();
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mLongPress && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mLongPress = false;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    public boolean isLongPress() {
        return mLongPress;
    }
}
