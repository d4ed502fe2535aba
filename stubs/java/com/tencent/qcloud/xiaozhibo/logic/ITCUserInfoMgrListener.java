// Stand-in for the live-broadcast module: answers of the user-info manager.
package com.tencent.qcloud.xiaozhibo.logic;

public interface ITCUserInfoMgrListener {

    void OnQueryUserInfo(int error, String errorMsg);

    void OnSetUserInfo(int error, String errorMsg);
}
