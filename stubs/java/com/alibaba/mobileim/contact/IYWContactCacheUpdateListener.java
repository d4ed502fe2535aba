// Stand-in for the IM SDK's contact cache listener: told on the main thread when the profile of a
// contact has been updated (IYWContactService.notifyContactProfileUpdate).
package com.alibaba.mobileim.contact;

public interface IYWContactCacheUpdateListener {

    void onContactCacheUpdate(String userId, String appKey);
}
