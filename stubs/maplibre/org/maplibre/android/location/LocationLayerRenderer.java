// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): the location layer's renderer.
package org.maplibre.android.location;

public interface LocationLayerRenderer {
    void hide();
}
