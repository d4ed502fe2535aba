// Stand-in for the IM SDK's contact operation listener (friend requests and the like). This
// stand-in keeps no friend list, so it never raises an operation.
package com.alibaba.mobileim.contact;

public interface IYWContactOperateNotifyListener {

    void onContactOperate(String userId, String appKey, String operation);
}
