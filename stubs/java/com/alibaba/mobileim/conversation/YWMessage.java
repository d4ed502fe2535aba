// Stand-in for the IM SDK's message: sub type (0 text, 8 location, 66 custom, 17 group custom),
// body, author and time. Made by YWMessageChannel, stamped when sent.
package com.alibaba.mobileim.conversation;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class YWMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long mMsgId = NEXT_ID.getAndIncrement();
    private final int mSubType;
    private final YWMessageBody mMessageBody;
    private String mAuthorUserId;
    private long mTime;

    YWMessage(int subType, YWMessageBody messageBody) {
        mSubType = subType;
        mMessageBody = messageBody;
    }

    void stamp(String authorUserId, long time) {
        mAuthorUserId = authorUserId;
        mTime = time;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public int getSubType() {
        return mSubType;
    }

    public YWMessageBody getMessageBody() {
        return mMessageBody;
    }

    public String getAuthorUserId() {
        return mAuthorUserId;
    }

    public long getTimeInMillisecond() {
        return mTime;
    }

    /** Every message is kept here (the app only asks for that), so nothing is switched. */
    public void setNeedSave(boolean needSave) {
    }
}
