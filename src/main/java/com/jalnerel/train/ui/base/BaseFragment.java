/*
 * Base fragment that must be attached to a BaseNetCompatActivity, from which it takes the refresh
 * colors, the dialogs and one form of request sending. onCreateView inflates the subclass layout
 * on a white background and binds views with ButterKnife. onActivityCreated then calls the
 * subclass init, and onDestroyView clears pending handler work and unbinds the views. Requests
 * sent with a tag are recorded so that onPause can cancel them by tag. Activity results are
 * started through a parent fragment when there is one and handed down to every child fragment on
 * return.
 */
package com.jalnerel.train.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.util.List;

public abstract  class BaseFragment extends Fragment {

    /**
     * Set in onAttach; the dialog, color, drawable and request helpers all go through it, so they
     * work only while the fragment is attached.
     */
    protected BaseNetCompatActivity mActivity = null;
    protected MyApplication mApplication = null;
    protected Gson gson = new Gson();
    protected View fragmentRoot = null;
    /**
     * Replaced in onAttach by the activity and fragment class names joined with a dash, e.g.
     * MainActivity-HomeFragment, so log lines show which pair wrote them.
     */
    protected String TAG = "BaseFragment-TAG";

    /** Fragment所有请求的tags, 用于在onPause时取消所有请求 */
    public List<String> mNetTags = Lists.newArrayList();

    /**
     * Empty until onAttach copies in the activity's array.
     */
    public int[] refreshLayoutColors = new int[0];
    protected Handler mHandler = new Handler();
    long startTime;
    long endTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The cast means attaching to any activity that is not a BaseNetCompatActivity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {//onAttach调用一次
        super.onAttach(activity);
        Log.d(TAG, "onAttach() ...");
        mActivity = (BaseNetCompatActivity) activity;
        mApplication = MyApplication.getApplication();

        refreshLayoutColors = mActivity.refreshLayoutColors;

        TAG = mActivity.getClass().getSimpleName() + "-" + getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {//onCreate调用一次
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() ...");
        setHasOptionsMenu(true);
    }

    public abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() ...");
        fragmentRoot = inflater.inflate(getFragmentLayout(), container, false);

        // Every fragment root gets a white background, which replaces any background set on the
        // layout's root view.
        fragmentRoot.setBackgroundColor(getColor(android.R.color.white));

        ButterKnife.bind(this, fragmentRoot);

        return fragmentRoot;
    }

    public View getRootView() {
        return fragmentRoot;
    }

    public abstract void init();
    /**
     * 是否拦截Fragment的onBackPressed事件
     * @return true 表示拦截 这时需要在 Fragment 的 onBackPressed()中执行具体操作
     * false 不拦截 Activity执行自己的onBackPressed方法
     */
    public boolean onBackPressed(){
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs before the superclass call, so it sees the views bound in onCreateView but
        // runs ahead of Fragment's own activity-created handling.
        init();
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated() ...");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart() ...");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() ...");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d(TAG + ".setUserVisibleHint: isVisibleToUser = %s", isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.d(TAG + ".onHiddenChanged: hidden = %s", hidden);

    }

    @Override
    public void onPause() {
        // Each tag recorded by the two-argument executeRequest is cancelled here; the list is not
        // cleared, so earlier tags are cancelled again on every later pause.
        for (String tag : mNetTags) {
            VolleyManager.removeRequestByTag(tag);
        }
        super.onPause();

        Log.d(TAG, "onPause() ...");
    }

    @Override
    public void onDestroyView() {
        // Passing null drops every pending callback and message on this handler, so none of them
        // runs against views that are about to be unbound.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        Log.d(TAG, "onDestoryView() ...");
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestory() ...");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach() ...");
    }

    protected AlertDialog getProgressDialog() {
        return mActivity.createProgressDialog();
    }


    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        mActivity.showLoadingDialog();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        mActivity.dismissLoadingDialog();
    }

    /**
     * 关闭当前界面的所有Dialog
     */
    public void dismissAllDialog() {
        mActivity.dismissAllDialog();
    }

    protected int getColor(int colorId) {
        return mActivity.getResources().getColor(colorId);
    }

    protected Drawable getDrawable(int drawableId) {
        return mActivity.getResources().getDrawable(drawableId);
    }

    /**
     * Returns false without queuing when no network is available, and the tag is then not
     * recorded; otherwise the tag goes on the request and into mNetTags so that onPause can cancel
     * it.
     */
    public boolean executeRequest(Request request, String tag) {
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            request.setTag(tag);
            VolleyManager.addToRequestQueue(request);
            mNetTags.add(tag);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 返回是否有网络
     */
    public boolean executeRequest(Request request) {
        // Unlike the tagged form, this leaves queuing to the activity and records no tag, so
        // onPause here does not cancel the request.
        return mActivity.executeRequest(request);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A nested fragment hands the start to its parent, so the result arrives at the parent,
        // whose onActivityResult below passes it down to its children.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 此处强制调用子Fragment的onActivityResult方法。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list and each entry are null-checked before the result is passed on, and every child
        // gets the same request code whichever fragment started the request.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
