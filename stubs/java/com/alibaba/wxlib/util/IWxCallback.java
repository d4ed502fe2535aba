// Stand-in for the IM SDK's base-library result callback (a separate interface from the one in
// com.alibaba.mobileim.channel.event).
package com.alibaba.wxlib.util;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
