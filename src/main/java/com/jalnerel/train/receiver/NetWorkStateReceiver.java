package com.jalnerel.train.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE and tells the registered observers when the
 * device gets connected (with the kind of network) or loses its connection. Observers hear only
 * changes: a broadcast that repeats the last state, or the sticky one delivered on registration,
 * only records the state.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public interface NetChangeObserver {
        void onConnect(NetType type);

        void onDisConnect();
    }

    public enum NetType {
        TYPE_WIFI, TYPE_MOBILE, TYPE_OTHER
    }

    private static final List<NetChangeObserver> sObservers = new ArrayList<>();
    /** The last state seen, null while disconnected; sKnown is false before the first broadcast. */
    private static NetType sLastType;
    private static boolean sKnown;

    public static synchronized void registerNetStateObserver(NetChangeObserver observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static synchronized void unRegisterNetStateObserver(NetChangeObserver observer) {
        sObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NetType type = null;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetType.TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = NetType.TYPE_MOBILE;
            } else {
                type = NetType.TYPE_OTHER;
            }
        }
        List<NetChangeObserver> observers;
        synchronized (NetWorkStateReceiver.class) {
            boolean changed = !sKnown || type != sLastType;
            sKnown = true;
            sLastType = type;
            if (!changed || isInitialStickyBroadcast()) {
                return;
            }
            observers = new ArrayList<>(sObservers);
        }
        for (NetChangeObserver observer : observers) {
            if (type != null) {
                observer.onConnect(type);
            } else {
                observer.onDisConnect();
            }
        }
    }
}
