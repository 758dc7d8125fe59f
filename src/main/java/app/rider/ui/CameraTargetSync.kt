/*
 * Copies the map camera's target into the latitude and longitude states whenever either coordinate
 * has moved by more than 0.0001 degrees.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.CameraPositionState
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

class CameraTargetSync(
    private val cameraState: CameraPositionState,
    private val latitude: MutableState<Double>,
    private val longitude: MutableState<Double>
) {
    suspend fun invoke(scope: CoroutineScope) {
        val target = cameraState.position.target
        // For example, a stored 48.20000 against a target of 48.20008 differs by 0.00008, so
        // nothing is written unless the longitude moved further. When either difference is large
        // enough, both values are replaced together.
        if (abs(target.latitude - latitude.value) > 0.0001 ||
            abs(target.longitude - longitude.value) > 0.0001
        ) {
            latitude.value = target.latitude
            longitude.value = target.longitude
        }
    }
}
