/*
 * After ten minutes, sets a flag if a submitted ride request still has no driver. The effect is
 * keyed on enabled and request, so a change to either cancels the running delay and starts the
 * wait over.
 */
package app.rider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.RideRequest
import kotlinx.coroutines.delay

@Composable
fun PendingRideTimeout(
    enabled: Boolean,
    request: RideRequest?,
    viewModel: RideViewModel,
    pendingState: MutableState<Boolean>
) {
    LaunchedEffect(enabled, request) {
        if (!enabled) return@LaunchedEffect
        // The timer starts only when the feature is enabled and the request has a ride_id.
        if (request?.ride_id == null) return@LaunchedEffect
        // After ten minutes, flag a request that is still waiting for a driver
        delay(600000)
        // The check reads the view model's current request, not the captured one, so a driver
        // assigned during the wait stops the flag.
        val r = viewModel.activeRideRequest.value
        if ((r?.status == "pending" || r?.status == "requested") && r?.driver == null) {
            pendingState.value = true
        }
    }
}
