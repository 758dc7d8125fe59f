// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): only the called members.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap maplibreMap);
}
