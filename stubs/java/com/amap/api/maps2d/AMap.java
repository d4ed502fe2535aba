// Part of the AMap stand-in (a renderer is not rebuilt): the map of a MapView. It draws nothing (no
// map type, no my-location dot); it keeps the camera, moves it on the main looper, and calls the
// listeners the app registers: map loaded, camera change, click, long click (from the view's
// touches, with a Web Mercator projection), and the location source when my-location is enabled.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.StubPlaces;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.builder()
            .target(new LatLng(StubPlaces.PLACES[0].lat, StubPlaces.PLACES[0].lng)).zoom(10).build();
    private boolean loaded;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationActive;
    private Runnable pendingMove;
    private CancelableCallback pendingCallback;
    private float touchX;
    private float touchY;
    private boolean dragged;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (source != locationSource) {
            setMyLocationActive(false);
        }
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        setMyLocationActive(enabled);
    }

    private void setMyLocationActive(boolean active) {
        if (active && !myLocationActive && locationSource != null) {
            myLocationActive = true;
            locationSource.activate(myLocationListener);
        } else if (!active && myLocationActive) {
            myLocationActive = false;
            locationSource.deactivate();
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The move ends on the main looper; a move still pending is cancelled first. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        // The durationMs argument is ignored in this stub: the camera jumps to the target in a
        // single posted step with one onCameraChange call. The AMap SDK instead animates over that
        // many milliseconds, so camera listeners see intermediate positions.
        cancelPendingMove();
        final CameraPosition target = update.applyTo(cameraPosition);
        pendingCallback = callback;
        pendingMove = new Runnable() {
            @Override
            public void run() {
                pendingMove = null;
                pendingCallback = null;
                moveCamera(target, true);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.post(pendingMove);
    }

    private void cancelPendingMove() {
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
            pendingMove = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void moveCamera(CameraPosition position, boolean finished) {
        cameraPosition = position;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        }
    }

    void onCreate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loaded = true;
                    if (onMapLoadedListener != null) {
                        onMapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    void onDestroy() {
        cancelPendingMove();
        setMyLocationActive(false);
    }

    void restoreCamera(CameraPosition position) {
        cameraPosition = position;
    }

    /** Drag pans (when scroll gestures are on), a tap clicks, a long press long-clicks. */
    void onTouchEvent(MotionEvent event) {
        // Only the first pointer's coordinates are read here, so pinch and other multi-finger
        // gestures neither zoom nor rotate this stub's camera, unlike the AMap SDK's map view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelPendingMove();
                touchX = event.getX();
                touchY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
                if (!dragged && Math.hypot(event.getX() - touchX, event.getY() - touchY) < slop) {
                    break;
                }
                dragged = true;
                if (uiSettings.scrollGesturesEnabled) {
                    // The point under the finger stays under it, so the centre moves the other way.
                    LatLng centre = fromScreen(mapView.getWidth() / 2f - (event.getX() - touchX),
                            mapView.getHeight() / 2f - (event.getY() - touchY));
                    moveCamera(CameraPosition.builder().target(centre).zoom(cameraPosition.zoom).build(), false);
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    if (uiSettings.scrollGesturesEnabled) {
                        moveCamera(cameraPosition, true);
                    }
                } else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    if (onMapLongClickListener != null) {
                        onMapLongClickListener.onMapLongClick(fromScreen(event.getX(), event.getY()));
                    }
                } else if (onMapClickListener != null) {
                    onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                break;
            default:
                break;
        }
    }

    /** The map point at a pixel of the view, in Web Mercator with 256-pixel tiles. */
    private LatLng fromScreen(float x, float y) {
        double worldSize = 256 * Math.pow(2, cameraPosition.zoom);
        double centreX = (cameraPosition.target.longitude + 180) / 360 * worldSize;
        double sinLat = Math.sin(Math.toRadians(cameraPosition.target.latitude));
        double centreY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double px = centreX + x - mapView.getWidth() / 2.0;
        double py = centreY + y - mapView.getHeight() / 2.0;
        double lng = px / worldSize * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
        return new LatLng(Math.max(-85, Math.min(85, lat)), ((lng + 540) % 360) - 180);
    }
}
