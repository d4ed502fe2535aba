/*
 * Abstract base activity that sets the content view from a subclass-supplied layout, binds views,
 * wires an optional shared toolbar and then hands control to the subclass through init(). It
 * queues Volley requests under tags kept in mNetTags, and on destroy it cancels each recorded tag,
 * clears pending mHandler work and unbinds views. A single lazily created ProgressDialog is shown
 * and cancelled on the main thread, and as the Volley error listener the activity dismisses it and
 * toasts either the response body or a fixed message. Other helpers cover resource lookup across
 * API levels, showing and hiding the soft keyboard, and tracking keyboard visibility through a
 * global layout listener. It also requests storage, camera and phone-state permissions, and runs
 * two message fetches that store each returned item through MsgBeanManager.
 */
package com.jalnerel.train.ui.base;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.MessageMain;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseNetCompatActivity extends BaseCompatActivity implements Response.ErrorListener
{
    /**
     * Assigned to this in onCreate and null before then, so inflateView, createAlertDialog and the
     * dialog factories only work once onCreate has run.
     */
    public Context mContext;
    /**
     * The field initializer already sets TAG, and onCreate sets it again to the runtime subclass
     * name; lifecycle logs use "life_" plus this value as their tag.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * 标题栏相关view
     */
    public TextView mToolbarTitleTV;
    public Toolbar mToolbar;


    /**
     * 网络请求的tag
     */
    protected List<String> mNetTags = Lists.newArrayList();

    /**
     * loading dialog
     */
    private ProgressDialog mProgressDialog;

    long startTime;
    long endTime;

    /**
     * Created on the first createWarnDialog call and returned on every later call.
     */
    private WarningDialog warningDialog;


    public MyApplication mApplication;
    /**
     * Becomes true only when a request-code-2 permission result reports every permission as
     * granted.
     */
    private boolean mPermission = false;

    public LayoutInflater mLayoutInflater;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy drops
     * everything still pending.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * These are color resource ids, not ARGB values, so they must go to an API that takes resource
     * ids or be resolved first, for example with getColorResource.
     */
    public int[] refreshLayoutColors = {
            R.color.color_swiperefresh1,
            R.color.color_swiperefresh2,
            R.color.color_swiperefresh3,
            R.color.color_swiperefresh4,
    };

    /**
     * Order matters: setContentView must come before ButterKnife.bind and findViewById, because
     * both search the inflated layout, and init() runs last so subclasses see bound views, the
     * toolbar and mContext. A layout without commonToolBar leaves mToolbar and mToolbarTitleTV
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        Log.d("life_" + TAG, "onCreate()");
        mApplication = (MyApplication) getApplication();
        mContext = this;
        mLayoutInflater = getLayoutInflater();
        setContentView(initLayout());
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.commonToolBar);
        // 如果有toolbar
        if (mToolbar != null)
        {
            mToolbar.setNavigationIcon(R.drawable.selector_title_bar_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onNavigationClick();
                }
            });

            mToolbarTitleTV = (TextView) findViewById(R.id.titleTV);
        }

        init();
    }

    /**
     * Back navigation by default; subclasses override this to change what the toolbar arrow does.
     */
    protected void onNavigationClick()
    {
        onBackPressed();
    }

    /**
     * Does nothing when the layout has no toolbar, because the title view is only looked up when
     * commonToolBar exists.
     */
    public void setToolbarTitle(CharSequence title)
    {
        if (mToolbarTitleTV != null)
        {
            mToolbarTitleTV.setText(title);
        }
    }


    /**
     * Must return the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int initLayout();

    /**
     * Called at the end of onCreate, after the views and toolbar are set up.
     */
    protected abstract void init();

    /**
     * add stateListDrawable
     * @param normalId
     * @param pressedId
     * @param focusedId unused
     * @param unableId unused
     * @return Drawable
     */
    public Drawable addStateListDrawable(int normalId, int pressedId,
                                         int focusedId, int unableId)
    {

        // Only the pressed and not-pressed states are added, and any id of 0 or less is skipped. A
        // pressed view fails the first entry's not-pressed test and matches the second. If
        // normalId is 0, a view that is not pressed matches no entry and nothing is drawn.
        StateListDrawable drawable = new StateListDrawable();
        if (normalId > 0)
        {
            drawable
                    .addState(new int[]{-android.R.attr.state_pressed},
                            getDrawableResource(normalId));
        }
        if (pressedId > 0)
        {
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    getDrawableResource(pressedId));
        }
        return drawable;
    }

    /**
     * 判断app当前是否在前台
     */
    public boolean isAppOnForeground()
    {
        // Returns true only when a running process whose name equals this package has
        // IMPORTANCE_FOREGROUND; a null process list gives false.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
        {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前系统是否是android 5.0以上系统
     * @return true or false
     */
    public boolean isLollipop()
    {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 获取状态栏高度
     * @return int
     */
    public int getStatusBarHeight()
    {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException instead of returning the initial 0.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 手机是否有返回键或者是home键(即没有黑色的底部虚拟键)
     * @return true 没有
     */
    public boolean hasPermanentKey()
    {
        // Returns true when either key is missing; for example, with a back key but no home key,
        // !hasHomeKey makes the result true.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return (!hasBackKey || !hasHomeKey);
    }

    /**
     * 清除所有的缓存的Fragment
     * @param manager
     */
    public void clearAllCacheFragment(FragmentManager manager) {
        // The transaction is committed even when there are no fragments. Because commit() is used,
        // calling this after the state has been saved throws IllegalStateException.
        List<Fragment> fragmentList = manager.getFragments();
        FragmentTransaction transaction = manager.beginTransaction();
        if(fragmentList != null && !fragmentList.isEmpty()) {
            for(Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 判断activity的Destroy状态
     * @return
     */
    public boolean hasDestroyed()
    {
        // API 19 and above use isDestroyed. Below that, isFinishing is used, which already turns
        // true once finish() is pending, before the activity is actually destroyed.
        if (Build.VERSION.SDK_INT >= 19)
        {
            if (super.isDestroyed())
            {
                return true;
            }
        } else
        {
            if (super.isFinishing())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示输入法
     * @param editText
     */
    public void showInputMethod(final EditText editText)
    {
        // Focusability is forced so that requestFocus can succeed. The listener set below replaces
        // any focus listener already on this EditText, and it hides the keyboard as soon as focus
        // leaves.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    hideInputMethod();
                }
            }
        });

        // Any exception from the input method service is swallowed, so a failure simply leaves the
        // keyboard hidden.
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }catch (Exception npe)
        {

        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideInputMethod()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
            {
                // When no view has focus, getCurrentFocus() returns null and the resulting
                // exception is caught, so the call does nothing.
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * 返回layout进行初始化
     * @param layoutId resource id from R.java
     * @return the inflate view
     */
    public View inflateView(@LayoutRes int layoutId)
    {
        // With a null parent, the layout_ attributes on the root of the inflated XML are not
        // applied until the caller adds the view to a parent.
        return View.inflate(mContext, layoutId, null);
    }

    /**
     * 通过反射从R类中读取资源id
     * @param resourceName
     * @param c
     * @return int
     */
    public static int getResourceId(String resourceName, Class<?> c)
    {
        try
        {
            // Reads a static int field by name, such as R.drawable's field for a given drawable
            // name; for a static field, the object passed to getInt is ignored. Any lookup or
            // access failure returns -1.
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 根据资源路径得到资源文件id
     * @param context
     * @param name
     * @param type
     * @param packName
     * @return id
     */
    public static int getResourceId(Context context, String name, String type,
                                    String packName)
    {
        // If the package is not installed, this falls back to this app's R.drawable by name,
        // whatever type was requested. For an installed package with no match, getIdentifier
        // returns 0.
        PackageManager pm = context.getPackageManager();
        Resources resources;
        try
        {
            resources = pm.getResourcesForApplication(packName);
            return resources.getIdentifier(name, type, packName);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return getResourceId(name, R.drawable.class);
        }
    }

    /**
     * if the r.java resource is #integer
     * @param colorId
     * @return color
     */
    public int getColorResource(@ColorRes int colorId)
    {
        // Context.getColor exists from API 23 (M); older devices use the Resources form, which
        // resolves without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return getColor(colorId);
        } else
        {
            return getResources().getColor(colorId);
        }
    }

    public ColorStateList getColorStateListResource(@ColorRes int colorId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return getColorStateList(colorId);
        } else
        {
            return getResources().getColorStateList(colorId);
        }
    }

    /**
     * if the r.java resource is #item.png
     * @param drawableId
     * @return drawable
     */
    public Drawable getDrawableResource(int drawableId)
    {
        // Uses the Resources form without a theme, so theme attributes inside the drawable are not
        // resolved.
        return getResources().getDrawable(drawableId);
    }

    /**
     * 处理网络请求
     * @param request
     * @param tag
     */
    public boolean executeRequest(Request<?> request, String tag)
    {
        // The tag is set before the request is queued, so VolleyManager.removeRequestByTag can
        // match it later. The tag is also recorded for onDestroy. The result is always true.
        request.setTag(tag);
        VolleyManager.addToRequestQueue(request);
        mNetTags.add(tag);
        return true;
    }

    /**
     * 处理网络请求
     * @param request
     * @return
     */
    public boolean executeRequest(Request<?> request)
    {
        // A random UUID gives each untagged request its own tag, so cancelling it in onDestroy
        // affects no other request.
        final String tag = "" + UUID.randomUUID().toString();
        return executeRequest(request, tag);
    }

    /**
     * isOpen is true when the keyboard is judged to be showing, and keyboardHeight has the
     * status-bar height already removed.
     */
    public interface KeyBoardVisibleChangeCallBack
    {
        void callBack(boolean isOpen, int keyboardHeight);
    }

    public KeyBoardVisibleChangeCallBack mChangeCallBack;
    /**
     * Holds the last reported visibility. Because it starts false, the first layout with the
     * keyboard hidden reports nothing, while the first layout with the keyboard shown does.
     */
    boolean sLastVisiable = false;
    /**
     * Example: decor height 1920 with visible frame top 72 and bottom 1000 gives visibleHeight 928
     * and a rate of about 0.48, which is below 0.8, so the keyboard counts as visible.
     * keyboardHeight is 1920 - 928 = 992, and the callback receives 992 - 72 = 920.
     */
    public ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        /**
         * Callback method to be invoked when the global layout state or the visibility of views
         * within the view tree changes
         */
        @Override public void onGlobalLayout()
        {
            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            View view = BaseNetCompatActivity.this.getWindow().getDecorView();

            view.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;

            int height = view.getHeight();
            int stateBarHeight = r.top;

            int keyboardHeight = height - visibleHeight;

            double visibleRate = ((double) (visibleHeight) / height);

            // Anything under 80% of the decor height counts as the keyboard being open, so other
            // windows that shrink the visible frame that much also count.
            boolean isVisiable = visibleRate < 0.8;


            Log.d(TAG, "DecorView display height = " + visibleHeight);
            Log.d(TAG, "DecorView height = " + height);
            Log.d(TAG, "softKeyboard keyboardHeight = " + (keyboardHeight - stateBarHeight));
            Log.d(TAG, "softKeyboard visible = " + isVisiable);



            // The callback fires only when visibility flips; repeated layouts in the same state
            // are ignored.
            if (isVisiable != sLastVisiable)
            {
                if (mChangeCallBack != null)
                {
                    mChangeCallBack.callBack(isVisiable, (keyboardHeight - stateBarHeight));
                }
            }
            sLastVisiable = isVisiable;

        }
    };

    public void removeSoftKeyBoardVisibleListener() {
        // Detaches the shared listener instance; mChangeCallBack is left set.
        this.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }

    public void addOnSoftKeyBoardVisibleListener(KeyBoardVisibleChangeCallBack callBack)
    {
        // Only one callback is stored, so a later call replaces the earlier callback.
        this.mChangeCallBack = callBack;
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.d("life_" + TAG, "onNewIntent()");
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart()
    {
        Log.d("life_" + TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        Log.d("life_" + TAG, "onResume()");

        super.onResume();
    }

    @Override
    protected void onStop()
    {
        Log.d("life_" + TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        Log.d("life_" + TAG, "onPause()");
        // Hides any open keyboard before the activity leaves the foreground.
        hideInputMethod();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        Log.d("life_" + TAG, "onDestroy()");
        // A null token removes every pending callback and message on mHandler, so posted work
        // cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);

        // Cancels requests queued through executeRequest by their recorded tags; requests queued
        // in other ways, such as through HttpUtils, are not tracked here.
        for (String requestTag : mNetTags)
        {
            VolleyManager.removeRequestByTag(requestTag);
        }
    }

    protected void startAppSettings(){
        // Opens the system details screen for this app's own package, where the user can change
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    public AlertDialog.Builder createAlertDialog()
    {
         // A new builder with the app's alert dialog theme is returned on each call.
         return new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Alert);
    }

    public WarningDialog createWarnDialog()
    {
        if (warningDialog == null)
        {
            warningDialog = new WarningDialog();
        }
        return warningDialog;
    }

    public ProgressDialog createProgressDialog()
    {
        if (mProgressDialog == null)
        {
            // Created once and shared with showLoadingDialog and dismissLoadingDialog; the spinner
            // drawable is set only on creation.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setIndeterminateDrawable(getDrawableResource(R.drawable.common_progressbar_drawable));
        }
        return mProgressDialog;
    }

    public void showLoadingDialog()
    {
        // Returns early when the activity is destroyed or the dialog is already showing. When
        // called off the main thread, it reposts itself through runOnUiThread and returns, so the
        // steps after this run on the main thread.
        if (hasDestroyed())
        {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper())
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showLoadingDialog();
                }
            });
            return;
        }
        createProgressDialog();
        //设置ProgressDialog样式为圆形
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            mProgressDialog.setMessage("数据加载中...");
            mProgressDialog.show();
        } else
        {
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    mProgressDialog.setMessage("数据加载中...");
                    mProgressDialog.show();
                }
            });
        }
    }

    public ProgressDialog createProgressLoadingDialog()
    {
        // A fresh dialog is created on each call and is not stored, so dismissLoadingDialog does
        // not affect it and the caller must dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        //设置ProgressDialog样式为水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 取消loading dialog
     */
    public void dismissLoadingDialog()
    {
        // Does nothing if the dialog was never created. cancel() is used instead of dismiss(), so
        // any cancel listener on the dialog also fires; off the main thread the call is posted to
        // it.
        if (mProgressDialog != null)
        {
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                mProgressDialog.cancel();
            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Currently this closes only the shared loading dialog.
     */
    public void dismissAllDialog()
    {
        dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        // The loading dialog is closed first. A response body is decoded with the platform default
        // charset and shown as is; when there is no network response, as after a connection
        // failure, a fixed message is shown.
        dismissAllDialog();

        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null)
        {
            String errorMsg = new String(response.data);
            MyToast.showToast(errorMsg);
        } else
        {
            MyToast.showToast("网络异常");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Timber.d("onActivityResult: requestCode=%s, resultCode=%s, data=%s", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取系统消息的方法
     */
    protected void requestSystemMessage()
    {
        // GET request with no parameters, parsed into MessageMain. On success, each item of a
        // non-empty data list is passed to saveAndUpdateMsg; a null or empty list stores nothing,
        // and failures are only logged.
        HttpUtils.request(Request.Method.GET,
                "https://api.example/v2/message/push", null, MessageMain.class, new RequestCallBack<MessageMain>()
                {
                    @Override
                    public void onSuccess(MessageMain response)
                    {
                        List<PushMsgData> pullMsg = response.getData();
                        MsgBeanManager manager = MsgBeanManager.getInstance(MyApplication.getApplication());
                        if(pullMsg != null && 0 < pullMsg.size()){
                            for(int i=0; i<pullMsg.size(); i++)
                            {
                                PushMsgData msgData = pullMsg.get(i);
                                msgData.setIs_read(pullMsg.get(i).getIs_read());
                                msgData.setMessage_id(pullMsg.get(i).getMessage_id());
                                manager.saveAndUpdateMsg(msgData);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int statusCode, String message)
                    {
                        Timber.d("requestSystemMessage failed(onResponseError): %s", message);
                    }

                    @Override
                    public void onRequestError(String message)
                    {
                        Timber.d("requestSystemMessage failed(onRequestError): %s", message);
                    }
                });
    }

    /**
     * 获取订单消息的方法
     */
    protected void requestOrderMessage()
    {
        // Same storage and logging as requestSystemMessage, applied to the order-message endpoint.
        HttpUtils.request(Request.Method.GET, "https://api.example/v_future/v1/user/messages",
                null, MessageMain.class, new RequestCallBack<MessageMain>()
                {
                    @Override
                    public void onSuccess(MessageMain response)
                    {
                        List<PushMsgData> pullMsg = response.getData();
                        MsgBeanManager manager = MsgBeanManager.getInstance(MyApplication.getApplication());
                        if(pullMsg != null && 0 < pullMsg.size()){
                            for(int i=0; i<pullMsg.size(); i++)
                            {
                                PushMsgData msgData = pullMsg.get(i);
                                msgData.setIs_read(pullMsg.get(i).getIs_read());
                                msgData.setMessage_id(pullMsg.get(i).getMessage_id());
                                manager.saveAndUpdateMsg(msgData);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int statusCode, String message)
                    {
                        Timber.d("requestSystemMessage failed(onResponseError): %s", message);
                    }

                    @Override
                    public void onRequestError(String message)
                    {
                        Timber.d("requestSystemMessage failed(onRequestError): %s", message);
                    }
                });
    }

    /**
     * 检查存储、相机和电话状态权限
     * @param
     */
    public boolean checkPublishPermission()
    {
        // Below M, permissions are granted at install and the result is true. Otherwise every
        // missing permission is requested in a single dialog with request code 2 and the result is
        // false; the outcome arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissionNeeded = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            if(0 != permissionNeeded.size())
            {
                ActivityCompat.requestPermissions(
                        this,
                        permissionNeeded.toArray(new String[0]),
                        2);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches checkPublishPermission. An empty result array, as when the request is
        // cancelled, or any denied entry returns without changes; only a full grant calls setImei
        // and sets mPermission.
        if(2 == requestCode)
        {
            if (grantResults.length == 0)
            {
                return;
            }
            for(int i : grantResults){
                if (i != PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }
            }
            mApplication.setImei();
            mPermission = true;
        }
    }

}
