/*
 * Tab that only displays a brief text. init does nothing, and changeBrief replaces the text of the
 * bound tv_brief view.
 */
package com.jalnerel.train.ui.fragment.player;

import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;

/**
 * 视频详情
 */
public class VideoBriefFragment extends BaseVideoTabFragment {

    @Bind(R.id.tv_brief)
    TextView tv_brief;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_brief;
    }

    @Override
    public void init() {
    }

    /**
     * Works only while the views are bound, because tv_brief is null before bind and after unbind.
     */
    public void changeBrief(CharSequence briefText){
        tv_brief.setText(briefText);
    }
}
