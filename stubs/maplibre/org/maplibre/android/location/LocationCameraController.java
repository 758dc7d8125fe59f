// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): whether the camera tracks the location.
package org.maplibre.android.location;

public final class LocationCameraController {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
