/*
 * The three outcomes HttpUtils.request reports: a parsed success, a server error with its status,
 * or a transport failure message.
 */
package com.jalnerel.train.net;

public interface RequestCallBack<M> {
    void onSuccess(M response);

    void onResponseError(int status, String errMsg);

    void onRequestError(String errorMsg);
}
