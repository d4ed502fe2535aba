// Stand-in for the IM SDK's message body: its content and the summary shown in lists.
package com.alibaba.mobileim.conversation;

import android.text.TextUtils;

import java.io.Serializable;

public class YWMessageBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mContent;
    private String mSummary;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    /** The summary, or the content when there is no summary. */
    public String getSummary() {
        return TextUtils.isEmpty(mSummary) ? mContent : mSummary;
    }
}
