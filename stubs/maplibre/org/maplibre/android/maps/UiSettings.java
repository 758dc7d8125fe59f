// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): the map's UI toggles kept
// as plain state.
package org.maplibre.android.maps;

/**
 * Only stores values; MapLibre's setters show, hide or place the compass, logo and attribution.
 */
public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private final int[] compassMargins = new int[4];

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }
}
