// Stand-in for the IM SDK's custom message body: content of the app's own format (JSON here).
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {

    private static final long serialVersionUID = 1L;

    private int mTransparentFlag;
    private Integer mExtraData;

    /** 1 marks a read-once message. */
    public void setTransparentFlag(int transparentFlag) {
        mTransparentFlag = transparentFlag;
    }

    public int getTransparentFlag() {
        return mTransparentFlag;
    }

    /** 1 once a read-once message has been opened, else null. */
    public Object getExtraData() {
        return mExtraData;
    }

    /** Marks a read-once message as opened; the chat screen calls it after the click is handled. */
    public void markRead() {
        mExtraData = 1;
    }
}
