package app.favorites

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Restores a ride saved in the session store. A missing or blank ride id, or no signed-in rider,
 * returns without any change.
 */
public suspend fun recoverRideCoroutine(viewModel: RideViewModel) {
    val rideId = viewModel.sessionStore.getActiveRideId()

    if (rideId.isNullOrBlank()) {
        return
    }

    val riderId = viewModel.riderId
    if (riderId == null) {
        return
    }

    Log.d("RideViewModel", "recoverActiveRide: recovering ride $rideId")

    try {
        // Fetch the current state of the ride
        val ride = viewModel.repository.getRide(rideId)
        val status = ride.status

        // Only restore non-terminal states
        when (status) {
            "completed", "cancelled", "canceled", "droppedOff" -> {
                // Terminal states — do NOT restore, just clear session
                Log.d("RideViewModel", "recoverActiveRide: ride already finished ($status), clearing")
                // Clearing the session keeps a finished ride from being fetched again on the next
                // recovery.
                viewModel.sessionStore.clearSession()
                return
            }
        }

        // Restore the ride to the app's active state
        viewModel.activeRideRequest.value = ride

        if (ride.driver_location != null) {
            viewModel.driverLocation.emit(ride.driver_location)
        }

        // Reconnect the ride stream so the rider sees live updates
        viewModel.connectRideStream(riderId, rideId, false)

        Log.d("RideViewModel", "recoverActiveRide: restored ride $rideId (status=$status)")
    } catch (e: Exception) {
        Log.w("RideViewModel", "recoverActiveRide: failed to recover ride: ${e.message}")
        // Any failure, including a transient fetch error, discards the saved ride id.
        viewModel.sessionStore.clearSession()
    }
}

/**
 * [recoverRideCoroutine] as the block that the destination flow hands to launch. The second
 * argument is the unused continuation slot, passed as null.
 */
class RecoverRideCoroutine(
    private val viewModel: RideViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = recoverRideCoroutine(viewModel)
}
