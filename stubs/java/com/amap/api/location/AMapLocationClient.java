// Part of the AMap stand-in (no location service is reached): the device's location is read from
// the Java system properties amap.stub.lat and amap.stub.lng (degrees), defaulting to the first
// place of the place list. Fixes are delivered on the main looper, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

public class AMapLocationClient {

    public static final String LAT_PROPERTY = "amap.stub.lat";
    public static final String LNG_PROPERTY = "amap.stub.lng";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike the AMap SDK's client, which needs it to reach
     * the device's location providers.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readLocation() {
        AMapLocation location = new AMapLocation();
        String lat = System.getProperty(LAT_PROPERTY);
        String lng = System.getProperty(LNG_PROPERTY);
        try {
            location.setLatitude(lat != null ? Double.parseDouble(lat) : StubPlaces.PLACES[0].lat);
            location.setLongitude(lng != null ? Double.parseDouble(lng) : StubPlaces.PLACES[0].lng);
        } catch (NumberFormatException e) {
            location.setError(1, "invalid " + LAT_PROPERTY + "/" + LNG_PROPERTY + ": " + lat + ", " + lng);
            return location;
        }
        location.setTime(System.currentTimeMillis());
        if (option.needAddress) {
            StubPlaces.Place place = StubPlaces.nearest(location.getLatitude(), location.getLongitude());
            if (place != null) {
                location.setArea(place.city, place.adCode);
            }
        }
        return location;
    }
}
