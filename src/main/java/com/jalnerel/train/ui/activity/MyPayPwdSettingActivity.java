/*
 * Lets the user set a six-character payment password or, when started with type PWD_TYPE_MODIFY,
 * change it by also giving the old one. init reads the launch type and shows or hides the
 * old-password row and the forgot-password link. afterTextChanged checks the input on every edit
 * and stores the result in isAgreed, which requestSettingPwd reads before it posts MD5 hashes of
 * the passwords. On success the screen returns RESULT_OK with a "success" extra and closes. The
 * forgot-password link opens RegisterActivity for a reset, and this screen closes when that reset
 * reports success.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 类描述：    我的支付密码设置和修改界面
 */
public class MyPayPwdSettingActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.oldPwdLayout)
    View oldPwdLayout;
    @Bind(R.id.oldPwdET)
    EditText oldPwdET;
    @Bind(R.id.firstPwdET)
    EditText firstPwdET;
    @Bind(R.id.secondPwdET)
    EditText secondPwdET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;
    @Bind(R.id.forgetPwdTV)
    TextView forgetPwdTV;

    /**
     * Marks the reset request so onActivityResult can tell its result apart from others.
     */
    private static final int RESET_PAY_PWD_REQUEST_CODE = 1001;    //重置支付密码 requestCode

    /**
     * Written only by setLabel, so it is true only when the latest edit produced a matching pair
     * that passed the length check.
     */
    boolean isAgreed = false;

    /**
     * Defaults to set mode, which init keeps when the intent carries no "type" extra.
     */
    int type = PWD_TYPE_SET;

    //设置支付密码
    public static final int PWD_TYPE_SET = 0;
    //修改支付密码
    public static final int PWD_TYPE_MODIFY = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_pay_pwd_setting_layout;
    }

    @Override
    protected void init() {
        // Any value other than PWD_TYPE_SET falls to the else branch below and is treated as
        // modify mode.
        type = getIntent().getIntExtra("type", type);

        if (PWD_TYPE_SET == type) {
            tv_bar_title.setText("设置支付密码");
            oldPwdLayout.setVisibility(View.GONE);
            forgetPwdTV.setVisibility(View.GONE);
        } else {
            tv_bar_title.setText("修改支付密码");
            oldPwdLayout.setVisibility(View.VISIBLE);
            forgetPwdTV.setVisibility(View.VISIBLE);
            // Underlines the link text, and anti-aliasing keeps the underlined glyphs smooth.
            forgetPwdTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            forgetPwdTV.getPaint().setAntiAlias(true);
        }
    }

    @OnTextChanged(value = {R.id.firstPwdET, R.id.secondPwdET}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        Timber.d("afterTextChanged: ...");
        String first = firstPwdET.getText().toString();
        String second = secondPwdET.getText().toString();
        // The length test uses the field that fired, and the equality test uses both fields. For
        // example, with first "123456": typing second "12345" shows the length prompt, "123457"
        // shows the mismatch prompt, and "123456" shows a green match and sets isAgreed. Only the
        // length is checked here.
        if (editable.toString().length() != 6) {
            setLabel("请输入6位数字密码", false);
        } else if (!first.equals(second)) {
            setLabel("两次密码输入不一致", false);
        } else {
            setLabel("密码输入一致", true);
        }
    }

    /**
     * Each failing message also sets isAgreed to false, so a red prompt always blocks the confirm
     * request.
     */
    private void setLabel(String s, boolean pass) {
        promptLabelTV.setText(s);
        if (pass) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        isAgreed = pass;
    }

    private void requestSettingPwd() {
        // Returns with no toast, because the prompt label already shows why the input was
        // rejected.
        if (!isAgreed)
            return;

        String oldPwdStr = oldPwdET.getText().toString();
        String firstPwd = firstPwdET.getText().toString();

        // Both strings are hashed up front. In set mode the old-password hash is computed but
        // never put in the body.
        String md5Pwd = MD5Utils.MD5EncodeString(firstPwd.getBytes());
        String md5OldPwd = MD5Utils.MD5EncodeString(oldPwdStr.getBytes());

        Map<String, String> bodyEntry = Maps.newHashMap();
        // In modify mode an empty old password stops the request with a toast. Set mode sends only
        // "password".
        if (type != PWD_TYPE_SET) {
            if (TextUtil.isEmpty(oldPwdStr)) {
                MyToast.showToast("请输入原密码");
                return;
            }
            bodyEntry.put("old_password", md5OldPwd);
        }
        bodyEntry.put("password", md5Pwd);

        // 1 = POST
        HttpUtils.request(1, "https://www.train.example/v_future/v1/user/account/password", bodyEntry, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject object) {
                // The response can arrive after the screen is gone, so nothing is touched on a
                // destroyed activity.
                if (hasDestroyed())
                    return;

                // The caller gets RESULT_OK with "success" set to true.
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            // A server-reported error shows nothing and leaves the screen open.
            @Override
            public void onResponseError(int errorCode, String msg) {

            }

            @Override
            public void onRequestError(String e) {
                // The toast text depends on whether the screen is in set or modify mode.
                MyToast.showToast(type != PWD_TYPE_SET ? "修改密码失败" : "设置密码失败");
            }
        });
    }

    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV, R.id.forgetPwdTV})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;

            case R.id.confirmBtTV:
                requestSettingPwd();
                break;
            case R.id.forgetPwdTV:
                // The "password_wallet" tag is passed to RegisterActivity, and the result comes
                // back under RESET_PAY_PWD_REQUEST_CODE.
                Intent intent = new Intent(mContext, RegisterActivity.class);
                intent.putExtra("tag", "password_wallet");
                startActivityForResult(intent, RESET_PAY_PWD_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the reset screen closes without setting a result, for example after
        // the back button, and then nothing happens.
        if (RESET_PAY_PWD_REQUEST_CODE == requestCode && data != null) {
            boolean result = data.getBooleanExtra("success", false);
            if (result) {
                MyToast.showToast("重置支付密码成功");
                finish();
            }
        }
    }
}
