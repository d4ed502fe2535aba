// Stand-in for the IM SDK's single-id profile callback.
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {

    IYWContact onFetchContactInfo(String userId);
}
