/*
 * Settings screen that shows the cache size and toggles a saved flag allowing video playback off
 * Wi-Fi. Its rows open address management, about, a disclaimer page, profile editing, password
 * change and logout. Each onResume recomputes the cache size on a new thread and posts the text
 * back through mHandler, and it shows or hides the account rows by whether the application token
 * is empty. Switching the flag on requires confirming a dialog; declining flips the switch back,
 * which fires the listener again and saves false.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.disklru.DataClearUtil;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;

/**
 * 设置
 */
public class SettingsActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.tv_clear)
    TextView mTrash;

    @Bind(R.id.swi_wifi)
    SwitchCompat switchCompat;

    @Bind(R.id.modifyInfoBtLayout)
    View modifyInfoBtLayout;

    @Bind(R.id.modifyPwdBtLayout)
    View modifyPwdBtLayout;

    @Bind(R.id.tv_quit)
    TextView mQuit;

    @Override
    public void onResume() {
        super.onResume();
        new Thread() {
            @Override
            public void run() {
                // The size is computed on the new thread, and the label is only touched inside the
                // posted Runnable.
                final String size = DataClearUtil.getAllCacheSize(mContext);
                // Skips posting when the activity was destroyed while the size was being computed.
                // The null check inside covers fields already cleared by unbind.
                if (!hasDestroyed())
                {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if ( mTrash != null ) {
                                mTrash.setText(size);
                            }
                        }
                    });
                }
            }
        }.start();

        // An empty or null token hides logout, profile and password rows; any non-empty token
        // shows them.
        if (!TextUtils.isEmpty(mApplication.getToken())) {
            mQuit.setVisibility(View.VISIBLE);
            modifyInfoBtLayout.setVisibility(View.VISIBLE);
            modifyPwdBtLayout.setVisibility(View.VISIBLE);
        } else {
            mQuit.setVisibility(View.GONE);
            modifyInfoBtLayout.setVisibility(View.GONE);
            modifyPwdBtLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mBarTitle.setText("设置");
        // The saved state is applied before the listener is attached, so restoring true does not
        // open the confirmation dialog.
        switchCompat.setChecked(readWifiMode());
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alertChangeWifiMode();
                } else {
                    // Turning the switch off needs no confirmation and is saved at once.
                    saveWifiMode(false);
                }
            }
        });
    }

    private void alertChangeWifiMode() {
        WarningDialog dialog = new WarningDialog();
        dialog.setTitle("提示");
        dialog.setMessage("是否允许非WIFI网络可以播放视频？");
        dialog.setmEnsure("允许");
        // The dialog is not cancelable, so one of its buttons must be chosen, keeping the switch
        // and the saved flag in step.
        dialog.setCancelable(false);
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                // which == 1 is taken as confirmation. Any other value resets the switch to off,
                // which re-enters the listener and saves false.
                if (which == 1) {
                    saveWifiMode(true);
                } else {
                    switchCompat.setChecked(false);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "alert");
    }

    /**
     * Preference key shared by saveWifiMode and readWifiMode. Both are static, so callers need no
     * activity instance.
     */
    public static final String IS_ALLOW_PLAY_KEY = "is_3g_allow_play_key";

    public static void saveWifiMode(boolean allow3GPlay) {
        DataSharedPerferences.setBoolean(IS_ALLOW_PLAY_KEY, allow3GPlay);
    }

    public static boolean readWifiMode()
    {
        // Returns false when the flag has never been saved.
        return DataSharedPerferences.getBoolean(IS_ALLOW_PLAY_KEY, false);
    }

    @OnClick({R.id.rl_wifi, R.id.addressManagerLayout, R.id.rl_clear, R.id.rl_about_us, R.id.tv_quit, R.id.modifyInfoBtLayout, R.id.modifyPwdBtLayout, R.id.rl_disclaimer_layout, R.id.iv_bar_back})
    @Nullable
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wifi:
                // Tapping the row toggles the switch, so it goes through the same listener path:
                // the dialog when turning on, an immediate save of false when turning off.
                switchCompat.setChecked(!switchCompat.isChecked());
                break;
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.addressManagerLayout:
                Intent it = new Intent(this, AddressManageActivity.class);
                startActivity(it);
                break;
            case R.id.rl_clear: {
                // After clearing, the label is set to a fixed zero string instead of being
                // recomputed.
                DataClearUtil.cleanApplicationData(this);
                mTrash.setText("0.00KB");
            }
            break;
            case R.id.rl_about_us: {
                startActivity(new Intent(this, AboutUsActivity.class));
            }
            break;
            case R.id.rl_disclaimer_layout: //免责声明
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The web view page receives its address under show_url_key.
                intent.putExtra("show_url_key", "http://www.app-server.example/index-api.php?m=html&a=copyright");
                startActivity(intent);
                break;
            case R.id.tv_quit:
                WarningDialog dialog = new WarningDialog();
                dialog.setMessage("确认退出？");
                dialog.setCancelBtn("取消");
                dialog.setmEnsure("退出");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog dialog, int which) {
                        if (which == 1) {
                            // On confirmation the user is logged out, a toast is shown, and
                            // onBackPressed runs 300 ms later through mHandler.
                            mApplication.logout();
                            MyToast.showToast("退出登录成功");
                            mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onBackPressed();
                                        }
                                    }
                                    , 300);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "logout_show");
                break;
            case R.id.modifyInfoBtLayout:
                Intent infoIntent = new Intent(mContext, PersonalMessageActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.modifyPwdBtLayout:
                Intent pwdIntent = new Intent(this, RegisterActivity.class);
                // Password change reuses RegisterActivity, told apart only by the tag extra.
                pwdIntent.putExtra("tag", "exchange");
                startActivity(pwdIntent);
                break;
        }
    }

    @Override
    protected int initLayout() {
        // Layout resource handed to the base class.
        return R.layout.activity_settings;
    }
}
