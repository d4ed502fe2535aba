// Stand-in for the XG push SDK: the notification-clicked report taken from a delivered broadcast.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
