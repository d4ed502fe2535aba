// Stand-in for the IM SDK's connection listener: told on the main thread when a user logs in or out.
package com.alibaba.mobileim;

public interface IYWConnectionListener {

    void onConnected();

    void onDisconnected(int code, String info);
}
