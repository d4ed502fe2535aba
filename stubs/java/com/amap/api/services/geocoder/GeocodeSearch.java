// Part of the AMap stand-in (no map server is reached): reverse geocoding answered from the place
// list by the nearest place, on the main looper. A point outside every listed place's area gets
// error 1101 (no data).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPlaces;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    private static final int CODE_NO_DATA = 1101;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        StubPlaces.Place place = StubPlaces.nearest(point.getLatitude(), point.getLongitude());
        final RegeocodeResult result;
        final int rCode;
        if (place == null) {
            result = null;
            rCode = CODE_NO_DATA;
        } else {
            // Here the radius only decides whether the place name ends the formatted address,
            // whereas the library uses it as the search range around the point.
            boolean near = StubPlaces.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng) <= query.getRadius();
            String formatAddress = place.province + (place.city.equals(place.province) ? "" : place.city)
                    + place.district + place.township + (near ? place.name : "");
            result = new RegeocodeResult(query, new RegeocodeAddress(place.province, place.city, place.district,
                    place.township, place.adCode, formatAddress));
            rCode = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }
}
