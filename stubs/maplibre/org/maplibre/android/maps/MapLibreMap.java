// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): the camera, the style and
// the location component are plain state; camera moves and animations land at once.
package org.maplibre.android.maps;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;

public final class MapLibreMap {
    /** MapLibre's tile size in density-independent pixels; the world is this wide at zoom 0. */
    private static final double TILE_SIZE = 512.0;
    private static final double MAX_ZOOM = 25.5;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;
    private Style style;
    private Style loadingStyle;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    MapLibreMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** As with the real map, the idle listeners hear of the move after this call returns. */
    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        handler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) listener.onCameraIdle();
        });
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Nothing is drawn here, so an animation of any duration ends where it is going at once. */
    public final void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    /**
     * The camera that shows the bounds inside the view less the padding (left, top, right,
     * bottom, in pixels), in Web Mercator; null while the padded view has no room.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double density = view.getResources().getDisplayMetrics().density;
        double width = view.getWidth() - padding[0] - padding[2];
        double height = view.getHeight() - padding[1] - padding[3];
        if (width <= 0 || height <= 0) return null;
        double west = mercatorX(bounds.longitudeWest);
        double east = mercatorX(bounds.longitudeEast);
        double north = mercatorY(bounds.latitudeNorth);
        double south = mercatorY(bounds.latitudeSouth);
        double scale = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12));
        double zoom = Math.max(0.0, Math.min(MAX_ZOOM, Math.log(scale / (TILE_SIZE * density)) / Math.log(2)));
        LatLng center = new LatLng(latitudeOf((north + south) / 2), (bounds.longitudeWest + bounds.longitudeEast) / 2);
        double[] pad = {padding[0], padding[1], padding[2], padding[3]};
        return new CameraPosition(center, zoom, cameraPosition.tilt, cameraPosition.bearing, pad);
    }

    /** The style once loaded (null while the first one loads), as MapLibre gives it. */
    public Style getStyle() {
        return style;
    }

    public void setStyle(String uri) {
        setStyle(new Style.Builder().fromUri(uri), null);
    }

    /** The style loads after this call returns, as with the real renderer; a newer setStyle wins. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style next = new Style(builder.getUri());
        loadingStyle = next;
        handler.post(() -> {
            if (loadingStyle != next) return;
            next.load();
            style = next;
            if (callback != null) callback.onStyleLoaded(next);
        });
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
