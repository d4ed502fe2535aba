/*
 * Shows the image of a chat message full screen. It builds a black ImageView in code, reads the
 * serialized YWMessage from the intent, pulls an image address from the message content and loads
 * it with Picasso. A tap anywhere closes the screen, and a missing message or address closes it at
 * once.
 */
package com.jalnerel.train.im.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 聊天图片预览：显示 extra "message" 中消息的图片，点击关闭
 */
public class PreviewImageActivity extends Activity {

    public static final String MESSAGE_KEY = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);

        YWMessage message = (YWMessage) getIntent().getSerializableExtra(MESSAGE_KEY);
        String url = message == null ? null : getImageUrl(message.getMessageBody().getContent());
        // A null message and content with no usable address both end here, so no empty viewer is
        // left open in those cases.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A leading slash marks a local file path that Picasso reads from disk; any other text is
        // passed to Picasso as a URI string.
        if (url.startsWith("/")) {
            Picasso.with(this).load(new File(url)).into(imageView);
        } else {
            Picasso.with(this).load(url).into(imageView);
        }
    }

    /**
     * 自定义图片消息的内容为 {"messageType":..., "url":...}，其余消息的内容即为图片地址
     */
    private static String getImageUrl(String content) {
        if (content == null) {
            return null;
        }
        try {
            // optString gives null when "url" is absent; content that is not a JSON object throws,
            // and the content itself is then used as the address.
            return new JSONObject(content).optString("url", null);
        } catch (JSONException e) {
            return content;
        }
    }
}
