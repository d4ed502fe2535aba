/*
 * A full-width popup with a transparent background that takes focus. Callers fill its content
 * container from the top, either with a RecyclerView driven by a standard vertical linear layout
 * manager or with their own view. Only a non-common type creates the RecyclerView. A touch
 * released above the content block dismisses the popup. There is no divider or animation setup.
 */
package com.jalnerel.train.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalnerel.train.R;

public class ToolBarPopupWindow extends PopupWindow {
    public static final int TYPE_COMMON = 300;
    public static final int TYPE_RCV = 100;
    public static final int TYPE_TOPIC = 200;
    private Context mContext;
    private int mType;
    private View mView = null;
    private RecyclerView mRcv;
    private LinearLayout mLlContent;
    private RecyclerView.Adapter mAdapter;

    public ToolBarPopupWindow(Context context, int type) {
        super(context);
        this.mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_future, null);
        this.mType = type;
        initView();
    }

    private void initView() {
        // With TYPE_COMMON the RecyclerView stays null, so only the list and topic types may call
        // setmAdapter.
        if (mType != TYPE_COMMON)
            mRcv = new RecyclerView(mContext);
        mLlContent = (LinearLayout) mView.findViewById(R.id.ll_content);
        this.setContentView(mView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置PopWindow可获取焦点，并且可由该PopupWindow捕获
        this.setFocusable(true);

        //设置PopupWindow背景为透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        mView.setOnTouchListener(new View.OnTouchListener() {
            //获取最外部布局对应的坐标，若点击内容若不在该范围内，关闭PopupWindow
            public boolean onTouch(View v, MotionEvent event) {
                // The content's top edge and the touch Y share the root view's coordinates. A
                // release higher up than that edge, for example y=40 against a top of 200, counts
                // as outside and dismisses the popup.
                int height = mView.findViewById(R.id.ll_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every event keeps the gesture coming to this listener through
                // ACTION_UP.
                return true;
            }
        });

    }

    public void setmAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        mRcv.setAdapter(mAdapter);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inserting at index 0 puts the list before any view already in the container.
        mLlContent.addView(mRcv, 0);
    }

    public void setmView(View view) {
        mLlContent.addView(view, 0);
    }
}
