package app.favorites

import android.util.Log

/**
 * Fetches the ride once when the app resumes and updates the active ride and,
 * if none is known yet, the driver location.
 */
internal suspend fun RideViewModel.appResumeFetch(rideId: String) {
    try {
        val ride = repository.getRide(rideId)
        activeRideRequest.value = ride
        // driverLocation is written only while still null, so an existing value is never overwritten.
        if (ride.driver_location != null && driverLocation.value == null) {
            driverLocation.value = ride.driver_location
        }
        Log.d("RideViewModel",  "onAppResume: immediate ride fetch status=${ride.status}")
    } catch (e: Exception) {
        // A failed fetch only logs; activeRideRequest keeps its previous value.
        Log.w("RideViewModel",  "onAppResume: immediate fetch failed: ${e.message}")
    }
}
