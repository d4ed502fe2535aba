// Part of the AMap stand-in: the map camera (centre and zoom); isAbroad tells whether the centre
// lies outside China's bounding box.
package com.amap.api.maps2d.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final boolean isAbroad;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.isAbroad = target.latitude < 3.86 || target.latitude > 53.56
                || target.longitude < 73.66 || target.longitude > 135.05;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
