// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): the location component's
// activation, enabled state and layer visibility; it draws no puck.
package org.maplibre.android.location;

public final class LocationComponent {
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private final LocationLayerController locationLayerController = new LocationLayerController();
    private final LocationCameraController cameraController = new LocationCameraController();

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    /** As in MapLibre, the component must be activated first. */
    public void checkActivationState() {
        if (options == null) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Shows the layer while the component is enabled. */
    public void onLocationLayerStart() {
        if (enabled) locationLayerController.setHidden(false);
    }

    public void onLocationLayerStop() {
        locationLayerController.setHidden(true);
    }

    public LocationLayerController getLocationLayerController() {
        return locationLayerController;
    }

    public LocationCameraController getCameraController() {
        return cameraController;
    }
}
