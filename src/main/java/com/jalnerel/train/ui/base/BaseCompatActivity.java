/*
 * Base activity that adds each created activity to the app's activity list and to the
 * network-state observers, and removes it from both on destroy. It reports resume and pause to
 * MobclickAgent and shows a toast when the network connects or disconnects. It also offers disk
 * caching of JSON strings keyed by a URL key, through a DiskLruCacheManager it owns. The read and
 * write helpers open the manager on every call. onDestroy closes the manager and sets the field to
 * null, and only getLastWriteDate makes a new one.
 */
package com.jalnerel.train.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jalnerel.train.R;
import com.jalnerel.train.app.ActivitysManager;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.disklru.FileUtils;
import com.jalnerel.train.receiver.NetWorkStateReceiver;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class BaseCompatActivity extends AppCompatActivity implements NetWorkStateReceiver.NetChangeObserver{

    public DiskLruCacheManager mDiskLruCacheManager = new DiskLruCacheManager();
    public Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        NetWorkStateReceiver.registerNetStateObserver(this);
        ActivitysManager.getAppManager().addActivity(this);
    }

    /**
     * 状态栏颜色处理
     */
    public void initStatusBar() {
        Window win = this.getWindow();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // Tinting applies only on KitKat, where the status bar is made translucent and tinted
        // primary_dark; on every other version the window is left as it is.
        if (currentapiVersion < android.os.Build.VERSION_CODES.LOLLIPOP && currentapiVersion == android.os.Build.VERSION_CODES.KITKAT) {
            win.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.primary_dark));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        NetWorkStateReceiver.unRegisterNetStateObserver(this);
        super.onDestroy();
        // After this the field stays null; only getLastWriteDate creates a new manager, while the
        // read and write helpers use the field as it stands.
        if (mDiskLruCacheManager != null) {
            mDiskLruCacheManager.close();
            mDiskLruCacheManager = null;
        }
        ActivitysManager.getAppManager().removeActivity(this);
    }

    /**根据请求的json的url对应的key读取磁盘缓存数据
     */

    public String getJsonStringFromDisk(String urlKey) {
        // The cache is opened before every read, so callers need no separate open step.
        mDiskLruCacheManager.open(this);
        return mDiskLruCacheManager.read(urlKey);
    }

    /**写入json 数据到磁盘
     */
    public boolean writeJsonToDisk(String urlKey, String contentWriter) {
        mDiskLruCacheManager.open(this);
        return mDiskLruCacheManager.write(urlKey, contentWriter);
    }

    /**
     * 查询上次磁盘的缓存时间
     */
    public long getLastWriteDate(String sysId_url) {
        // Unlike the read and write helpers, this one rebuilds the manager if onDestroy has
        // cleared it, since it needs only the file path and never opens the cache.
        if (null == mDiskLruCacheManager) {
            mDiskLruCacheManager = new DiskLruCacheManager();
        }
        String jsonPath = mDiskLruCacheManager.getJsonFilePath(this, sysId_url);
        // Returns the last modified time that FileUtils reports for the key's JSON file, so a
        // caller can judge how old the cached data is.
        return FileUtils.getLastMofifyDate(jsonPath);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConnect(NetWorkStateReceiver.NetType type) {
        switch (type){
            // Only WIFI gets its own message, and every other network type is reported as a mobile
            // connection.
            case TYPE_WIFI:

                MyToast.showToast("WIFI 已连接");
                break;

            default:
                MyToast.showToast("移动网络 已连接");
                break;
        }
    }

    @Override
    public void onDisConnect() {
        MyToast.showToast("网络断开");
    }
}
