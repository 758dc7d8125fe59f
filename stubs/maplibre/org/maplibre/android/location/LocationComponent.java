// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): the location component's
// activation and enabled state; it draws no puck.
package org.maplibre.android.location;

public final class LocationComponent {
    private LocationComponentActivationOptions options;
    private boolean enabled;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    /** As in MapLibre, the component must be activated first. */
    public void setLocationComponentEnabled(boolean enabled) {
        if (options == null) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }
}
