/*
 * Feedback screen that posts the user's text to the server. Views are found by ID in init, and one
 * click handler serves the back arrow and the send button. An exactly empty input shows a
 * one-button warning dialog instead of sending. Otherwise a loading dialog is shown and a POST is
 * queued with the text as form parameter "content" and the token in the query string. Both
 * callbacks dismiss the loading dialog and report the outcome with a toast.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is marked deprecated; the code stays fully working.
 */
@Deprecated
public class SuggestFeedbackActivity extends BaseNetCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private EditText mSuggestContent; //反馈内容
    private Button mConfirmSuggest; //提交

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("意见反馈");
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        mSuggestContent = (EditText) findViewById(R.id.et_suggest);
        mConfirmSuggest = (Button) findViewById(R.id.btn_send_suggest);
        mConfirmSuggest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.btn_send_suggest:
                // Only an exactly empty string is blocked; whitespace-only text is sent as typed.
                if (mSuggestContent.getText().toString().equals("")) {//提示
                    WarningDialog dialog = new WarningDialog();
                    dialog.setMessage("反馈意见不能为空哦！");
                    // The cancel button is hidden, so the ensure button is the only way out, and
                    // only which == 1 dismisses.
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmEnsure("我知道了");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {

                        @Override
                        public void onClick(WarningDialog dialog, int which) {
                            if (which == 1) {
                                dialog.dismiss();
                            }

                        }
                    });
                    dialog.show(getSupportFragmentManager(), "suggest");
                } else {
                    sendSuggest();
                }
                break;
            default:
                break;
        }
    }

    private void sendSuggest() {

        Map<String, String> map = new HashMap<String, String>();
        // The form body holds a single parameter taken from the input as typed.
        map.put("content", mSuggestContent.getText().toString());
        // The loading dialog is shown before the request is queued. The success and error
        // callbacks both dismiss it.
        showLoadingDialog();
        // The token is concatenated into the URL as is, so an empty token still produces a
        // request.
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, "https://www.app-server.example/index-api.php?m=User&a=proposal&token=" + mApplication.getToken(), BaseObject.class, new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject arg0) {
                dismissLoadingDialog();
                // On success the input is cleared. A failed result shows the server's error
                // message, and a null body shows nothing.
                if (arg0 != null && arg0.isReturnSuccess()) {
                    mSuggestContent.setText("");
                    Toast.makeText(SuggestFeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();

                } else if (arg0 != null) {
                    Toast.makeText(getApplicationContext(), arg0.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or parsing failures show a generic failure toast.
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();

            }
        }).setParams(map);
        executeRequest(request);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_suggest_feedback;
    }
}
