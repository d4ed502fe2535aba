// Stand-in for the IM SDK's result callback; this stand-in calls it on the main thread.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
