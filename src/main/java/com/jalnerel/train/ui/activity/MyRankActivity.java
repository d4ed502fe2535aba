package com.jalnerel.train.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnerel.train.R;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;

/**
 * 我的排名: the rank page of an exam paper, shown in a web view. The "id" extra is the paper's
 * result id that ExamResultActivity passes.
 */
public class MyRankActivity extends BaseNetCompatActivity {

    WebView mWebView;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_rank_layout;
    }

    @Override
    protected void init() {
        setToolbarTitle("我的排名");
        mWebView = (WebView) findViewById(R.id.mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this screen.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        int id = getIntent().getIntExtra("id", 0);
        mWebView.loadUrl(HttpURLAPI.EXAM_MY_RANK + id + "&token=" + mApplication.getToken());
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
