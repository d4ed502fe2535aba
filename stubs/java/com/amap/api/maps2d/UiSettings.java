// Part of the AMap stand-in: map UI settings; only scroll gestures change what the view does.
package com.amap.api.maps2d;

public class UiSettings {

    boolean myLocationButtonEnabled;
    int logoPosition;
    boolean scaleControlsEnabled;
    boolean scrollGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
