package com.jalnerel.train.testing;

import com.jalnerel.train.net.VolleyManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application is set up, the requests that an earlier test of the class left on
 * their way are cancelled, so their replies are dropped. The app keeps one Volley queue for the
 * process; a reply coming in after its test would otherwise be delivered while Robolectric makes
 * the next test's application (a toast with no application yet). Registered in META-INF/services.
 */
public class CancelEarlierRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        VolleyManager.removeRequestByFilter(request -> true);
    }
}
