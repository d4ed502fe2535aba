/*
 * Models a version-update response: a flag, a numeric version and name, remark text, a download
 * string, a size and an md5 string.
 */
package com.jalnerel.train.model;

import com.jalnerel.train.model.base.BaseObject;

public class UpdateVersionResult extends BaseObject {
    public UpdateVersionEntity data;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * UpdateVersionResult and can only be created through one.
     */
    public class UpdateVersionEntity {
        public boolean must;
        public int version;
        public String version_name;
        public String remark;
        public String download;
        public int size;
        public String md5;

        @Override
        public String toString() {
            return "UpdateVersionEntity{" +
                    "must=" + must +
                    ", version=" + version +
                    ", version_name=" + version_name +
                    ", remark='" + remark + '\'' +
                    ", download='" + download + '\'' +
                    ", size=" + size +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "UpdateVersionResult{" +
                "data=" + data +
                '}';
    }
}
