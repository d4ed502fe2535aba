/*
 * Upload outcome: onSuccess gets the public URL; onParamsNull reports missing bucket settings.
 */
package com.jalnerel.train.alicloud;

public interface OSSCompletedCallbackListener {
    void onSuccess(String fileAbsolutePath);

    void onParamsNull();
}
