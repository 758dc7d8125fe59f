/*
 * Calls onCancelled when the watched ride request disappears or reaches a cancelled status.
 */
package app.rider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.brirotix.rider.shared.models.RideRequest

@Composable
fun RideCancellationWatcher(
    rideRequestState: MutableState<RideRequest?>,
    onCancelled: () -> Unit
) {
    // Keyed on the value, so this runs on the first composition and on every new value. A null at
    // first composition fires onCancelled at once.
    LaunchedEffect(rideRequestState.value) {
        val ride = rideRequestState.value
        if (ride == null) {
            onCancelled()
        } else if (ride.status == "cancelled" || ride.status == "canceled") {
            onCancelled()
        }
    }
}
