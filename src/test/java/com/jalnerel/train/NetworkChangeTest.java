/*
 * Sends connectivity broadcasts from the application and counts the toasts that an open wallet
 * screen shows in reply. network sets the shadow ConnectivityManager's active network, or null for
 * disconnected, before broadcasting, so a receiver reading the state sees the new one. It then
 * idles the main looper so the resulting toast is shown.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnerel.train.ui.activity.MyWalletRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * receiver/NetWorkStateReceiver, registered by MyApplication: a change of connectivity reaches
 * the open screens (BaseCompatActivity tells the user), a repeated state or a closed screen does not.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    private static void network(boolean connected, int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheOpenScreen() {
        ActivityController<MyWalletRechargeActivity> screen = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup();
        network(false, 0);
        // The first disconnect toasts that the network is down. Repeating the same state adds no
        // toast, so the count stays at 1.
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
        network(false, 0);
        assertEquals(1, ShadowToast.shownToastCount());
        // Wi-Fi and then mobile each toast their own connected message, bringing the count to 3.
        network(true, ConnectivityManager.TYPE_WIFI);
        assertEquals("WIFI 已连接", ShadowToast.getTextOfLatestToast());
        network(true, ConnectivityManager.TYPE_MOBILE);
        assertEquals("移动网络 已连接", ShadowToast.getTextOfLatestToast());

        // Once the screen is destroyed, a disconnect toasts nothing and the count stays at the
        // three from before.
        screen.pause().stop().destroy();
        network(false, 0);
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
