/*
 * Base class for the child fragments of horizontal tabs. onCreateView sets init to true so
 * subclasses can tell whether their view exists yet. After the activity is created, it looks for
 * the shared toolbar in the root view, pads it below the status bar on Lollipop, and wires its
 * back icon to onNavigationClick. It also keeps the toolbar title view so that setToolbarTitle can
 * change it.
 */
package com.jalnerel.train.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;

/**
 * 横向Tab子fragment的基类
 * 用于设置UI，标记FragmentLayout是否已创建
 * 设置导航栏
 */
public abstract class HTabBaseFragment extends BaseFragment {

    protected Toolbar mToolbar;
    protected TextView mToolbarTitleTV;
    /**
     * False until onCreateView first runs. Subclasses check it in setUserVisibleHint, which can be
     * called before the view exists.
     */
    public boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init = true;
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //初始化统一TitleBar
        mToolbar = (Toolbar) getRootView().findViewById(R.id.commonToolBar);
        // The toolbar is optional. When the layout has no commonToolBar, mToolbar and
        // mToolbarTitleTV stay null and setToolbarTitle does nothing.
        if(mToolbar != null){
            if(mActivity.isLollipop()){
                // When mActivity.isLollipop() is true, the top padding equals the status bar
                // height so the toolbar content sits below the status bar.
                mToolbar.setPadding(0,mActivity.getStatusBarHeight(),0,0);
            }
            mToolbar.setNavigationIcon(R.drawable.selector_title_bar_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick();
                }
            });
            mToolbarTitleTV = (TextView) fragmentRoot.findViewById(R.id.titleTV);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 子类可重写此方法来处理导航箭头点击事件
     */
    protected void onNavigationClick() {
    }

    public void setToolbarTitle(CharSequence sequence) {
        // Calls made before onActivityCreated, or in a layout without a title view, are silently
        // ignored.
        if (mToolbarTitleTV != null) {
            mToolbarTitleTV.setText(sequence);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates. Subclasses override it to react when the tab becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
