/*
 * Single-field text entry screen, started for a result through start2TextInput with a title,
 * initial text and a mode. init reads those extras to set the title, hint, prefilled text and
 * keyboard type, then shows the soft keyboard after 300 ms. On confirm, the trimmed text is
 * checked against the mode and returned as extra "content" with RESULT_OK. The back arrow hides
 * the keyboard and leaves without setting a result.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MyToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字输入
 */
public class TextInputActivity extends BaseNetCompatActivity implements View.OnClickListener {


    /**
     * TEXT accepts any non-empty input. DIGITAL and MONEY switch to a numeric keyboard and are
     * checked with IdCardUtil on confirm.
     */
    public enum TextType {
        TEXT, DIGITAL, MONEY
    }

    @Bind(R.id.et_content)
    EditText mEtContent;

    TextType currentMode = TextType.TEXT;

    public static final String TEXT_MODE_KEY = "text_mode_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Bind(R.id.tv_bar_title)
    TextView mTitle;

    @Override
    protected void init() {
        // Overwrites the TEXT default. Without the extra this gives null, which matches no mode
        // and so behaves like TEXT.
        currentMode = (TextType) getIntent().getSerializableExtra(TEXT_MODE_KEY);
        mTvComplete.setOnClickListener(this);
        mTvComplete.setText("确定");
        String titleStr = getIntent().getStringExtra("title");
        // A given title also builds the hint, e.g. "Price" gives "请输入Price". Without one, generic
        // title and hint are used.
        if (titleStr != null) {
            mTitle.setText(titleStr);
            mEtContent.setHint("请输入" + titleStr);
        } else {
            mTitle.setText("文字输入");
            mEtContent.setHint("请输入内容");
        }

        String textStr = getIntent().getStringExtra("text");
        if (textStr != null) {
            mEtContent.setText(textStr);
        }
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        if (!mEtContent.getText().toString().equals("")) {
            // Places the cursor after prefilled text.
            mEtContent.setSelection(mEtContent.getText().toString().length());
        }
        if (currentMode == TextType.MONEY || currentMode == TextType.DIGITAL) {
            // Both numeric modes allow a decimal point on the keyboard; the mode check on confirm
            // decides what is accepted.
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        // The one-shot Timer waits 300 ms after requestFocus before asking for the keyboard, then
        // cancels itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
                timer.cancel();
            }

        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                hideInputMethod();
                onBackPressed();
                break;
            case R.id.tv_complete:
                // The text is trimmed first, so whitespace-only input counts as empty.
                String txt = mEtContent.getText().toString().trim();
                if (!TextUtils.isEmpty(txt)) {
                    if (currentMode == TextType.DIGITAL && !IdCardUtil.isDigital(txt)) {
                        MyToast.showToast("必须输入正整数");
                        return;
                    } else if (currentMode == TextType.MONEY && !IdCardUtil.isMoney(txt)) {
                        MyToast.showToast("请输入正确的金额");
                        return;
                    }
                    // The keyboard is hidden before the result is set and the screen finishes.
                    hideInputMethod();
                    Intent intent = new Intent();
                    intent.putExtra("content", txt);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyToast.showToast("输入内容不能为空！");
                }
                break;
            default:
                break;
        }
    }

    @Bind(R.id.tv_complete)
    TextView mTvComplete;

    public static void start2TextInput(BaseNetCompatActivity activity, String titleStr,
                                       String content, int requestCode, TextType textType) {
        Intent intent = new Intent(activity, TextInputActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra("text", content);
        // A null mode is stored as TEXT. A null title or content makes init fall back to its
        // defaults.
        if (textType == null) {
            textType = TextType.TEXT;
        }
        intent.putExtra(TEXT_MODE_KEY, textType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        // Layout resource handed to the base class.
        return R.layout.activity_text_input;
    }
}
