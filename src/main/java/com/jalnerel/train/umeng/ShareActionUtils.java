/*
 * Starts Umeng sharing of a web page, either from a share panel or straight to one platform. Both
 * entry points add the current user id and the local app info imei to the page URL as query
 * parameters. They then wrap the image URL as a thumbnail and build a ShareAction with the text,
 * title, thumbnail and rebuilt URL. Every share uses the same static listener, so all results are
 * reported through the same logs and toasts.
 */
package com.jalnerel.train.umeng;

import android.app.Activity;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 友盟分享的工具
 */
public class ShareActionUtils {

    /**
     * 所有分享共用的静态回调
     */
    private static  UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Timber.d("UMShareListener.onResult: platform = %s", platform);
            // The toast joins the mapped platform name with a fixed success phrase, for example
            // "微信" followed by the suffix for WEIXIN.
            MyToast.showToast(getPlatformName(platform) + " 分享成功啦");
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Timber.d("UMShareListener.onError: platform = %s", platform);
            MyToast.showToast( getPlatformName(platform) + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // On cancel the listener only logs; no toast is shown.
            Timber.d("UMShareListener.onCancel: platform = %s", platform);
            getPlatformName(platform);
        }

        // Maps each of the five panel platforms to a Chinese display name; any other platform
        // falls through to "@".
        private String getPlatformName(SHARE_MEDIA platform) {
            switch (platform) {
                case WEIXIN_CIRCLE:
                    return "朋友圈";
                case QZONE:
                    return "QQ空间";
                case QQ:
                    return "QQ";
                case WEIXIN:
                    return "微信";
                case SINA:
                    return "微博";
                default:
                    return "@";
            }
        }
    };

    /**
     * 打开分享总界面
     */
    public static void requestShared(Activity activity, String pageUrl,  String title, String content, String imgUrl) {
        // The panel offers only these five platforms, and each one has its own name in
        // getPlatformName.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA,
        };
        //给分享链接附加用户参数
        Map<String, String> map = Maps.newHashMap();
        map.put("uid", MyApplication.getApplication().getUserId_2());
        map.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
        // From here on the share carries the rebuilt URL with the user parameters, not the pageUrl
        // that was passed in.
        pageUrl = HttpURLAPI.buildGetURL(pageUrl, map);
        UMImage thumb = new UMImage(activity, imgUrl);
        // open() shows the panel, and the user picks the target there.
        new ShareAction(activity).setDisplayList(displaylist).withText(content).withTitle(title).withMedia(thumb).withTargetUrl(pageUrl).setCallback(umShareListener).open();
    }

    /**
     * 指定方式分享
     */
    public static void requestSharedTarget(SHARE_MEDIA target, Activity activity, String pageUrl, String title, String content, String imgUrl) {
        //给分享链接附加用户参数
        Map<String, String> map = Maps.newHashMap();
        map.put("uid", MyApplication.getApplication().getUserId_2());
        map.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
        pageUrl = HttpURLAPI.buildGetURL(pageUrl, map);
        UMImage thumb = new UMImage(activity, imgUrl);
        // share() sends straight to the given target without showing a panel.
        new ShareAction(activity).setPlatform(target).withText(content).withTitle(title).withMedia(thumb).withTargetUrl(pageUrl).setCallback(umShareListener).share();
    }
}
