// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): whether the location layer shows.
package org.maplibre.android.location;

public final class LocationLayerController {
    private boolean hidden = true;
    private final LocationLayerRenderer locationLayerRenderer = () -> hidden = true;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public LocationLayerRenderer getLocationLayerRenderer() {
        return locationLayerRenderer;
    }
}
