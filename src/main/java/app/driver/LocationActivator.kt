/*
 * Keeps the map's location component in line with the disabled flag, once a map and a style are
 * both present and fine-location permission is granted. run reads the two Compose states and
 * activates the component only if it is not yet active. It then either enables and starts the
 * location layer, or disables, hides and stops it. Any exception along the way is logged as a
 * warning and not rethrown.
 */
package app.driver

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

class LocationActivator(
    private val context: Context,
    private val disabled: Boolean,
    private val mapState: MutableState<MapLibreMap?>,
    private val styleState: MutableState<Style?>,
) {
    suspend fun run() {
        // If either state is still null, run returns without effect.
        val mapValue = mapState.value ?: return
        val styleValue = styleState.value ?: return
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            try {
                val locComp: LocationComponent = mapValue.locationComponent
                if (!locComp.isLocationComponentActivated) {
                    // Activation needs a fully loaded style. This exception is caught below, so
                    // the call only logs and leaves the component inactive.
                    if (!styleValue.isFullyLoaded) throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
                    val options = LocationComponentActivationOptions.builder(context, styleValue).build()
                    locComp.activateLocationComponent(options)
                }
                locComp.checkActivationState()
                if (!disabled) {
                    locComp.isEnabled = true
                    locComp.onLocationLayerStart()
                } else {
                    locComp.isEnabled = false
                    // Hide the location layer before stopping it
                    val layerController = locComp.locationLayerController
                    layerController.isHidden = true
                    layerController.locationLayerRenderer.hide()
                    locComp.onLocationLayerStop()
                }
                // Camera tracking follows the same flag, so a disabled component also stops
                // driving the camera.
                locComp.cameraController.isEnabled = !disabled
            } catch (e: Exception) {
                Log.w("MapBackground", "location component: ${e.message}")
            }
        }
    }
}
