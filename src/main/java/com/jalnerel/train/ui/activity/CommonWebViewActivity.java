/*
 * Shows an H5 page in a WebView, with the URL, title, share mode and task type all taken from
 * intent extras. init reads those extras, appends a marker to the user agent, registers the "echi"
 * JavaScript bridge and loads the page. After each page finishes, injected scripts read share-*
 * meta tags through the bridge into the mShare_* fields. Sharing prefers that page data and falls
 * back to mSharedBean, which comes from the intent or from one of several network requests. In
 * news mode the activity also fetches post details, which replace the loaded URL, and posts
 * comments returned by TextInputActivity.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.AdvShareConfig;
import com.jalnerel.train.model.news.NewsDetailsDataBean;
import com.jalnerel.train.model.orders.RedPacketSharedResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.ScrollWebView;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 通用的h5界面的展示
 */
public class CommonWebViewActivity extends BaseNetCompatActivity {

    /**
     * Request code used when starting TextInputActivity; onActivityResult acts only on results
     * carrying this code.
     */
    private final static int REQUEST_COMMENT = 100;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.iv_bar_back)
    ImageView iv_bar_back;
    @Bind(R.id.mWebView)
    ScrollWebView mWebView;
    @Bind(R.id.shareBtTV)
    TextView mShareBtTV;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;

    public static final String SHARE_CONFIG_KEY = "share_config_key";
    /**
     * 是否需要分享的key
     *
     * @value 1，弹出底部的分享按钮，0隐藏
     */
    public static final String IS_SHARE_KEY = "is_share_key";
    /**
     * 是否需要以弹窗的形式展示的key
     *
     * @value true，弹出窗口，false，当做一般界面去处理
     */
    public static final String IS_POPUP_KEY = "is_popup_key";
    /**
     * 展示加载的url地址
     */
    public static final String SHOW_URL_KEY = "show_url_key";
    /**
     * 判断是不是需要分享到朋友圈和qq的
     */
    public static final String TYPE_KEY = "type_key";
    /**
     * 动态的id
     */
    public static final String POST_ID_KEY = "post_id";
    /**
     * 兼容老版本的分享的时候的布局显示
     */
    public static final String SHARE_TYPE_KEY = "share_type_key";
    /**
     * 当前页面分享后的任务id，分享到朋友圈类型
     */
    private int mTaskType = -1;
    /**
     * Fallback share data. It starts from the SHARE_CONFIG_KEY extra and is replaced by
     * requestPaintShare, requestData or the news detail response.
     */
    AdvShareConfig mSharedBean;
    /**
     * 显示的url
     */
    String url = "http://www.host.example/index.php";
    /**
     * Read from SHARE_TYPE_KEY. The only value that changes behaviour is 3, and only when no share
     * config came with the intent.
     */
    int type;
    String titleStr = "";
    /**
     * Headers passed with every loadUrl call. Below KitKat this holds the extended User-Agent;
     * otherwise it stays empty.
     */
    Map<String, String> heads = Maps.newHashMap();
    /**
     * The four mShare_* fields are filled by the page through the bridge and stay empty until a
     * page with the matching meta tags finishes loading. A non-empty mShare_link makes the share
     * button use this page data instead of mSharedBean.
     */
    private String mShare_desc = "";
    private String mShare_link = "";
    private String mShare_title = "";
    private String mShare_img = "";
    /**
     * Read only in TYPE_NEWS mode and otherwise left at 0. It is used as the id in the detail
     * query and as post_id when posting a comment.
     */
    private int post_id;//动态id
    /**
     * These two values sit alongside 0 (WeChat Moments task) and 1 (QZone task) as values of the
     * TYPE_KEY extra; -1 means none was given.
     */
    public static final int TYPE_NEWS = 2000;//动态界面进入
    public static final int TYPE_PAINT = 3000;//画作列表进入


    @Override
    protected int initLayout() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void init() {
        // The more icon is hidden first; only the news and paint branches below make it visible
        // again.
        mIvRight.setVisibility(View.GONE);
        mSharedBean = getIntent().getParcelableExtra(SHARE_CONFIG_KEY);
        mTaskType = getIntent().getIntExtra(TYPE_KEY, -1);
        // Example: TYPE_KEY=2000 reads post_id, shows the more icon, hides the right text button,
        // and ties the comment bar to scrolling before requesting the news details.
        if (mTaskType == 0) {
            //微信朋友圈
            mRlComment.setVisibility(View.GONE);
            mShareBtTV.setText(String.valueOf("分享到微信朋友圈"));
        } else if (mTaskType == 1) {
            mRlComment.setVisibility(View.GONE);
            //qq空间
            mShareBtTV.setText(String.valueOf("分享到QQ空间"));
        } else if (mTaskType == TYPE_NEWS) {
            //动态评论
            post_id = getIntent().getIntExtra(POST_ID_KEY, 0);
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.drawable.selector_more_ic);
            tv_bar_right.setVisibility(View.GONE);
            mWebView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollY of 0 means the page is at its top, so the comment bar is hidden
                    // there and shown once the user scrolls down.
                    if (scrollY == 0) {
                        mRlComment.setVisibility(View.GONE);
                    } else {
                        mRlComment.setVisibility(View.VISIBLE);
                    }
                }
            });
            // This request is asynchronous, so the SHOW_URL_KEY page loaded at the end of init can
            // appear first. It is then replaced by the content URL from the response.
            getNewsDetails();
        } else if (mTaskType == TYPE_PAINT) {
            // The share config is fetched asynchronously while init continues.
            requestPaintShare();
            mRlComment.setVisibility(View.GONE);
            mIvRight.setImageResource(R.drawable.selector_more_ic);
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            // Any other task type, including the default -1, has no comment bar.
            mRlComment.setVisibility(View.GONE);
        }


        type = getIntent().getIntExtra(SHARE_TYPE_KEY, 0);

        // With share type 3 and no config, the share button stays disabled until requestData
        // succeeds. A failed request leaves it disabled.
        if (mSharedBean == null && type == 3) {
            mShareBtTV.setEnabled(false);//防止分享不全
            requestData();
        }

        // Popup mode hides the back arrow and labels the right text "关闭". onClick treats that text
        // exactly like the back arrow.
        if (getIntent().getBooleanExtra(IS_POPUP_KEY, false)) {
            iv_bar_back.setVisibility(View.GONE);
            tv_bar_right.setText("关闭");
        }
        // Only the int value 1 shows the bottom share bar; a missing extra or any other value
        // hides it.
        if (getIntent().getIntExtra(IS_SHARE_KEY, 0) == 1) {
            bottomBtLayout.setVisibility(View.VISIBLE);//需要显示分享按钮
        } else {
            bottomBtLayout.setVisibility(View.GONE);
        }


        url = getIntent().getStringExtra(SHOW_URL_KEY);
        // A missing or empty SHOW_URL_KEY falls back to the default home page.
        if (TextUtil.isEmpty(url)) {
            url = "http://www.host.example/index.php";
        }
        // Shown only when the page reports an empty title; it may be null if the extra is absent.
        titleStr = getIntent().getStringExtra("title");

        WebSettings webSettings = mWebView.getSettings();

        String ua = webSettings.getUserAgentString();
        // The marker is appended to the default UA. On KitKat and later it is set in the settings.
        // Earlier versions send it only as a header on loads that pass heads.
        String userAgent = ua + " yizhibrowser";
        Timber.d("User-Agent = %s", userAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setUserAgentString(userAgent);
        } else {
            heads.put("User-Agent", userAgent);
        }
        webSettings.setLoadWithOverviewMode(false);
        // JavaScript must be on for both the bridge and the javascript: URLs injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge is registered only from API 17. Below that, the injected calls find no
            // window.echi, so mShare_* stay empty and sharing falls back to mSharedBean.
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "echi");
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // WebView callbacks can still arrive after the activity is destroyed, so the title
                // view is not touched then.
                if (hasDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    tv_bar_title.setText(titleStr);
                } else {
                    tv_bar_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                if (hasDestroyed() || mProgressBar == null) {
                    return;
                }
                if (newProgress == 100) {
                    // Mirrors the 0–100 progress into the bar. Showing and hiding the bar is done
                    // by onPageStarted and onPageFinished.
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setProgress(newProgress);
                }

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (hasDestroyed() || mProgressBar == null) {
                    return;
                }
                // The bar reappears at the start of every page load, including in-page
                // navigations.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!hasDestroyed() && mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // 从页面的meta标签中读取分享信息
                view.loadUrl("javascript:window.echi.sharedesc(document.getElementById('share-desc').content);");
                view.loadUrl("javascript:window.echi.sharetitle(document.getElementById('share-title').content);");
                view.loadUrl("javascript:window.echi.sharelink(document.getElementById('share-link').content);");
                view.loadUrl("javascript:window.echi.shareimg(document.getElementById('share-img').content);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is reloaded through loadUrl with heads, so the pre-KitKat
                // User-Agent header goes along with link clicks too. Returning true tells the
                // WebView the app handled the URL.
                view.loadUrl(url, heads);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so no page is shown.
                handler.cancel();// 拒绝无效证书
            }
        });

        // Initial load. In news mode it may later be replaced by the content URL from
        // getNewsDetails.
        mWebView.loadUrl(url, heads);
    }


    private void requestPaintShare() {
        // Shows the loading dialog and fetches share data. A non-null response replaces
        // mSharedBean and enables the share button; an error only dismisses the dialog and logs.
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest(
                "http://www.host.example/v2/app/home/cp",
                RedPacketSharedResult.class,
                new Response.Listener<RedPacketSharedResult>() {
                    @Override
                    public void onResponse(RedPacketSharedResult response) {
                        Timber.d("onResponse: 获取旧版红包分享成功");
                        dismissLoadingDialog();
                        if (response != null) {
                            mSharedBean = response.data;
                            mShareBtTV.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Timber.d("onErrorResponse: 获取旧版红包分享链接失败");
            }
        }
        ));
    }

    private void getNewsDetails() {
        // The token goes both into the query string and into the request params.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        // This local url shadows the field, which is why the response handler writes
        // CommonWebViewActivity.this.url explicitly.
        String url = "https://www.host.example/v2/news/detail?token=" + mApplication.getToken() + "&id=" + post_id;
        executeRequest(new BaseVolleyRequest(
                Request.Method.GET,
                url,
                NewsDetailsDataBean.class,
                new Response.Listener<NewsDetailsDataBean>() {

                    @Override
                    public void onResponse(NewsDetailsDataBean response) {
                        dismissLoadingDialog();
                        // A successful response with data replaces both the share config and the
                        // page. A server-side failure shows its err_msg, and a network error is
                        // only logged.
                        if (response != null && response.isReturnSuccess()) {
                            if (response.getData() != null) {
                                mSharedBean = response.getData().getShare_config();
                                CommonWebViewActivity.this.url = response.getData().getContent_url();
                                mWebView.loadUrl(CommonWebViewActivity.this.url, heads);
                            }
                        } else if (response != null) {
                            Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("request", "获取数据失败");
            }
        }).setParams(params)
        );
    }


    /**
     * 请求分享链接
     */
    private void requestData() {
        showLoadingDialog();
        // The query carries the token, the user id and the device imei from the app's local info.
        // The response is handled the same way as in requestPaintShare.
        String url = "https://www.host.example/v2/user/share/link?token=" + (mApplication.getToken()) + "&uid=" + mApplication.getUserId_2() + "&device_union_id=" + mApplication.getLocalAppInfo().imei;

        executeRequest(new BaseVolleyRequest(
                url,
                RedPacketSharedResult.class,
                new Response.Listener<RedPacketSharedResult>() {
                    @Override
                    public void onResponse(RedPacketSharedResult response) {
                        Timber.d("onResponse: 获取旧版红包分享成功");
                        dismissLoadingDialog();
                        if (response != null) {
                            mSharedBean = response.data;
                            mShareBtTV.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Timber.d("onErrorResponse: 获取旧版红包分享链接失败");
            }
        }
        ));
    }


    /**
     * One handler serves five ids. isFastDoubleClick returns early so rapid repeat taps are
     * ignored.
     */
    @OnClick({R.id.iv_bar_back, R.id.shareBtTV, R.id.tv_bar_right, R.id.tv_comment, R.id.iv_bar_right})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.shareBtTV:
                // Share data is picked in this order: page meta data if mShare_link is non-empty,
                // then mSharedBean, otherwise an error toast. Example: a page with share-link set
                // but no desc or title shares with desc "来自 @示例应用 的分享" and uses that same text as
                // the title.
                String shareUrl_Link = "";
                String shareUrl_desc = "";
                String shareUrl_title = "";
                String shareUrl_img = "";

                if (!TextUtils.isEmpty(mShare_link)) {
                    shareUrl_Link = mShare_link;
                    shareUrl_desc = mShare_desc;
                    shareUrl_title = mShare_title;
                    shareUrl_img = mShare_img;
                    if (TextUtils.isEmpty(shareUrl_desc)) {//默认描述语
                        shareUrl_desc = "来自 @示例应用 的分享";
                    }
                    if (TextUtils.isEmpty(shareUrl_title)) {//默认描述语
                        shareUrl_title = shareUrl_desc;
                    }

                    // Task type 0 submits task 1 and targets WeChat Moments; type 1 submits task 2
                    // and targets QZone. Other types open the general share panel. The task
                    // request is sent before sharing and is not awaited.
                    switch (mTaskType) {
                        case 0:
                            //朋友圈的任务
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.WEIXIN_CIRCLE, CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                        case 1:
                            //qq空间的任务
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.QZONE, CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                        default:
                            ShareActionUtils.requestShared(CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                    }
                    // Returning here keeps mSharedBean from overriding the page-provided share
                    // data.
                    return;
                }

                if (mSharedBean != null) {
                    shareUrl_Link = mSharedBean.link;
                    shareUrl_desc = mSharedBean.app_desc;
                    shareUrl_title = mSharedBean.app_title;
                    shareUrl_img = mSharedBean.app_img_url;

                    if (TextUtils.isEmpty(shareUrl_desc)) {//默认描述语
                        shareUrl_desc = "来自 @示例应用 的分享";
                    }

                    if (TextUtils.isEmpty(shareUrl_title)) {//默认描述语
                        shareUrl_title = shareUrl_desc;
                    }

                    switch (mTaskType) {
                        case 0:
                            //朋友圈的任务
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.WEIXIN_CIRCLE, CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                        case 1:
                            //qq空间的任务
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.QZONE, CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                        default:
                            ShareActionUtils.requestShared(CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                            break;
                    }
                    return;
                }
                MyToast.showToast("分享出问题啦~~");
                break;
            case R.id.tv_bar_right:
            case R.id.iv_bar_back:
                // Both the close text and the back arrow step back through WebView history before
                // leaving the activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_comment:
                // Commenting needs a token; without one the user is sent to login. The typed text
                // comes back through onActivityResult.
                if (!TextUtil.isEmpty(mApplication.getToken())) {
                    Intent intent = new Intent(this, TextInputActivity.class);
                    startActivityForResult(intent, REQUEST_COMMENT);
                } else {
                    MyToast.showToast("请登录后重试");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_bar_right:
                showMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示更多的弹窗
     */
    private void showMoreDialog() {
        EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
        ArrayList<String> list = new ArrayList<>();
        list.add("分享");
        if (mTaskType == TYPE_NEWS) {
            list.add("举报");
        }
        TextAdapter adapter = new TextAdapter(list, mContext, 1);
        adapter.setmClick(new TextAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(View view, String title, int pos) {
                // The popup is dismissed before acting, so it never stays open over the share
                // panel or the next screen.
                popupWindow.dismiss();
                switch (title) {
                    case "分享":
                        if (mSharedBean != null) {
                            String shareUrl_Link = mSharedBean.link;
                            String shareUrl_desc = mSharedBean.app_desc;
                            String shareUrl_title = mSharedBean.app_title;
                            String shareUrl_img = mSharedBean.app_img_url;

                            if (TextUtils.isEmpty(shareUrl_desc)) {//默认描述语
                                shareUrl_desc = "来自 @示例应用 的红包分享";
                            }

                            if (TextUtils.isEmpty(shareUrl_title)) {//默认描述语
                                shareUrl_title = shareUrl_desc;
                            }
                            ShareActionUtils.requestShared(CommonWebViewActivity.this, shareUrl_Link, shareUrl_title, shareUrl_desc, shareUrl_img);
                        } else {
                            MyToast.showToast("分享出问题啦~~");
                        }
                        break;
                    case "举报":
                        Intent intent = new Intent(mContext, WorkStateActivity.class);
                        // Opens WorkStateActivity in its REPORT request type.
                        intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                        startActivity(intent);
                        break;
                }
            }
        });
        popupWindow.setmAdapter(adapter);

        popupWindow.setFocusable(true);
        // Shown centered over the window's decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 分享任务提交请求
     */
    public void submitTask(int taskType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://www.host.example/v2/user/task/receive?token=" + mApplication.getToken() + "&id=" + taskType;
        executeRequest(new BaseVolleyRequest(Request.Method.GET, url, BaseObject.class,
                new Response.Listener<BaseObject>() {

                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        Intent i = new Intent();
                        i.setAction("NEWBIE_TASK");
                        getApplicationContext().sendBroadcast(i);
                        if (response != null && response.isReturnSuccess()) {
                            Log.e("成功", "成功");
                        } else {
                            Log.e("失败", "失败");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Log.e("失败", "失败");

            }
        }).setParams(params));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView resumes its timers and media with the activity.
        mWebView.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data and the comment request code is handled, and empty content
        // is dropped without a request.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case REQUEST_COMMENT:
                        String content = data.getStringExtra("content");
                        if (!TextUtil.isEmpty(content)) {
                            submitComment(content);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Posts token, content and post_id. The comment button lives in mRlComment, which becomes
     * visible only in TYPE_NEWS mode, so post_id is the one read from the intent. On success the
     * page reloads to show the new comment; a server error shows err_msg and a network error a
     * failure toast.
     */
    private void submitComment(String content) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mApplication.getToken());
        params.put("content", content);
        params.put("post_id", post_id);
        String url = "https://www.host.example/v2/news/comment?token=" + mApplication.getToken();

        executeRequest(new BaseVolleyRequest(
                Request.Method.POST,
                url,
                BaseObject.class,
                new Response.Listener<BaseObject>() {

                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        if (response != null && response.isReturnSuccess()) {
                            MyToast.showToast("评论成功");
                            mWebView.reload();//刷新一遍
                        } else if (response != null) {
                            Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("评论失败");
            }
        }).setParams(params));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity.
        mWebView.onPause();
    }

    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void sharedesc(String dest) {
            Timber.d("share_desc = %s", dest);
            // An empty value here makes the share paths fall back to their default description.
            mShare_desc = dest;
        }

        @JavascriptInterface
        public void sharetitle(String dest) {
            Timber.d("share_title = %s", dest);
            mShare_title = dest;
        }

        @JavascriptInterface
        public void sharelink(String dest) {
            Timber.d("share_link = %s", dest);
            // This is the field whose emptiness decides between page data and mSharedBean when
            // sharing.
            mShare_link = dest;
        }

        @JavascriptInterface
        public void shareimg(String dest) {
            Timber.d("share_img = %s", dest);
            mShare_img = dest;
        }

        @JavascriptInterface
        public void play(String dest) {
            Timber.d("play_url = %s", dest);
            MyToast.showToast(dest);
        }

    }
}
