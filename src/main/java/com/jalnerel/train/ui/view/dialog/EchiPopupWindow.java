/*
 * A full-width bottom popup built from a fixed layout. Callers insert either a RecyclerView that
 * is fed by an adapter or any view of their own at the top of its content container. The
 * constructor's type decides two things: whether a RecyclerView is created, and whether the
 * divider shows. The popup takes focus, slides with a bottom animation and dims what is behind it.
 * Releasing a touch above the content block dismisses it.
 */
package com.jalnerel.train.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;

public class EchiPopupWindow extends PopupWindow {
    public static final int TYPE_COMMON = 300;
    public static final int TYPE_RCV = 100;
    public static final int TYPE_TOPIC = 200;
    private Context mContext;
    private int mType;
    private View mView = null;
    private RecyclerView mRcv;
    private LinearLayout mLlContent;
    private RecyclerView.Adapter mAdapter;
    private View v_divider;

    public EchiPopupWindow(Context context, int type) {
        super(context);
        this.mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_echi, null);
        this.mType = type;
        initView();
    }

    private void initView() {
        // A common-type popup never gets a RecyclerView, so setmAdapter may only be used with the
        // other types.
        if (mType != TYPE_COMMON)
            mRcv = new RecyclerView(mContext);
        mLlContent = (LinearLayout) mView.findViewById(R.id.ll_content);
        v_divider = mView.findViewById(R.id.v_divider);
        // The divider is shown for the list type and for any other value that is neither topic nor
        // common.
        if (mType == TYPE_TOPIC|| mType == TYPE_COMMON)
            v_divider.setVisibility(View.GONE);
        else
            v_divider.setVisibility(View.VISIBLE);
        this.setContentView(mView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        //设置PopWindow可获取焦点，并且可由该PopupWindow捕获
        this.setFocusable(true);

//        设置动画
        this.setAnimationStyle(R.style.AnimBottom);

        //设置PopupWindow背景为半透明
        this.setBackgroundDrawable(new ColorDrawable(0x4D000000));

        mView.setOnTouchListener(new View.OnTouchListener() {
            //获取最外部布局对应的坐标，若点击内容若不在该范围内，关闭PopupWindow
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in the root view's coordinates. With the content top at 300, a
                // release at y=120 is in the dimmed area above it and dismisses the popup, while
                // y=350 does not.
                int height = mView.findViewById(R.id.ll_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims every event, so the listener keeps receiving the gesture
                // up to ACTION_UP.
                return true;
            }
        });
    }

    public void setmAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        mRcv.setAdapter(mAdapter);
        mRcv.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Index 0 places the list above anything already in the container.
        mLlContent.addView(mRcv, 0);
    }

    public void setmView(View view) {
    // Each call also inserts at index 0, so the view added most recently ends up at the top.
    mLlContent.addView(view, 0);
    }
}
