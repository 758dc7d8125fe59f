// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): only the called members.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Unset parts of the position (-1 zoom, tilt or bearing, a null target or padding) keep the map's current ones. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(
                position.target != null ? position.target : now.target,
                position.zoom >= 0 ? position.zoom : now.zoom,
                position.tilt >= 0 ? position.tilt : now.tilt,
                position.bearing >= 0 ? position.bearing : now.bearing,
                position.padding != null ? position.padding : now.padding);
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return newCameraPosition(new CameraPosition(latLng, zoom, -1.0, -1.0, null));
    }
}
