// Stand-in for the Umeng share SDK (no share platform is reached): a share is recorded where a
// user can read it, as one line appended to shares.log in the app's files dir and logged under
// the tag "ShareAction", and reported through UMShareListener on the main looper. open() shows a
// dialog of the display list and shares to the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform = displayList[which];
                        share();
                    }
                })
                .show();
    }

    /**
     * Umeng reports a share the user backs out of through onCancel; here onCancel is never called,
     * because this method answers only onResult, or onError when appending to shares.log fails.
     */
    public void share() {
        if (platform == null) {
            Log.w(TAG, "share: no platform chosen");
            return;
        }
        final SHARE_MEDIA target = platform;
        String line = System.currentTimeMillis() + "\tplatform=" + target + "\ttitle=" + title
                + "\ttext=" + text + "\turl=" + targetUrl + "\timage=" + image;
        Log.i(TAG, line);
        Throwable failure = null;
        File log = new File(activity.getFilesDir(), "shares.log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(log, true), "UTF-8")) {
            writer.write(line.replace('\n', ' ') + "\n");
        } catch (IOException e) {
            failure = e;
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, error);
                }
            }
        });
    }
}
