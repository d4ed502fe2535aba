/*
 * Server response for the bucket request: data holds the bucket name, the endpoint host and the
 * key prefix that uploadPic2Alicloud uses to build the object key and the resulting URL.
 */
package com.jalnerel.train.alicloud;

import com.jalnerel.train.model.base.BaseObject;

public class OSSInfoResult extends BaseObject {
    public OSSInfoEntity data;

    public static class OSSInfoEntity {
        public String bucket, endpoint, dir_prefix;

        @Override
        public String toString() {
            return "OSSInfoEntity{" +
                    "bucket='" + bucket + '\'' +
                    ", endpoint='" + endpoint + '\'' +
                    ", dir_prefix='" + dir_prefix + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OSSInfoResult{" +
                "data=" + data +
                '}';
    }
}
