// Part of the AMap stand-in: map UI settings; only scroll gestures change what the view does.
package com.amap.api.maps2d;

public class UiSettings {

    boolean scrollGesturesEnabled = true;

    /** No button, logo or scale is drawn here, so these settings are not kept. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
