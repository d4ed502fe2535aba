/*
 * Receives bucket settings once requestOSSBucket gets a successful server reply.
 */
package com.jalnerel.train.alicloud;

public interface BucketCallbackListener {
    public void onSuccess(OSSInfoResult.OSSInfoEntity ossBucket);
}
