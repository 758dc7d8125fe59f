/*
 * Submits a ride request for the signed-in rider and moves rideStatus from Sending to Synced, Idle
 * or SavedOffline. It may swap the pickup for a fresh GPS fix, rejects trips longer than 500 km,
 * sends the request through the view model's repository, stores the ride id for recovery and opens
 * the ride stream. A network failure queues the request offline instead of showing an error, and
 * isLoading is lowered on every exit.
 */
package app.favorites

import android.util.Log
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideRequest
import java.util.UUID

public suspend fun requestRideCoroutine(viewModel: RideViewModel, 
    origin: Location, 
    destination: Location, 
    rideType: String, 
    currency: String?, 
    paymentMethod: String?) {
    // Set before any check, so each early return below must reset it to Idle itself.
    viewModel.rideStatus.value = RideStatus.Sending

    var effectiveOrigin = origin

    try {
        // With no rider id there is nothing to send; the finally block still lowers isLoading on
        // this return.
        val userId = viewModel.riderId ?: run {
            viewModel.errorMessage.value = LocalizedStrings.translate("en", "error.notSignedIn")
            viewModel.rideStatus.value = RideStatus.Idle
            return
        }

        // The request's currency: the one passed in currency, else the pickup region's
        val rideCurrency = currency ?: viewModel.currencyFor(origin.lat, origin.lng)

        // If the origin is the current location, do one final fresh GPS fetch before submitting.
        if (viewModel.isCurrentLocation(origin)) {
            Log.d("RideViewModel", "requestRide: origin is Current Location, fetching fresh GPS")
            // A null result keeps the passed origin, so the request still goes out with the last
            // known position.
            val freshLocation = viewModel.fetchFreshGpsLocation()
            if (freshLocation != null) {
                Log.d("RideViewModel", "requestRide: fresh GPS = ${freshLocation.lat}, ${freshLocation.lng}")
                // Also updates the shared currentLocation, so other readers see the same fix that
                // was sent.
                viewModel.currentLocation.value = freshLocation
                // Use the freshly fetched location instead of the provided origin
                effectiveOrigin = freshLocation
            } else {
                Log.w("RideViewModel", "requestRide: fresh GPS unavailable, falling back to provided origin")
            }
        }

        // Proximity check: reject the request if the destination is more than 500 km away
        val effectiveOriginLatLng = app.geo.LatLng(effectiveOrigin.lat, effectiveOrigin.lng)
        val destinationLatLng = app.geo.LatLng(destination.lat, destination.lng)
        val distanceMeters = app.geo.GeoMath.distance(effectiveOriginLatLng, destinationLatLng)
        // The distance is in meters: a 600 km trip gives 600000 and is rejected, while exactly 500
        // km passes.
        if (distanceMeters > 500_000) { // 500 km threshold
             viewModel.errorMessage.value = LocalizedStrings.translate("en", "ride.tooFar")
             viewModel.rideStatus.value = RideStatus.Idle
             return
        }

        val ride: RideRequest

        ride = viewModel.repository.requestRide(
            riderId = userId,
            origin = effectiveOrigin,
            destination = destination,
            rideType = rideType,
            originAddress = rideCurrency,
            requestNote = paymentMethod
        )

        // The ride is published before the status becomes Synced, so observers of Synced already
        // find the ride.
        viewModel.activeRideRequest.emit(ride)
        viewModel.rideStatus.value = RideStatus.Synced

        // Persist the ride ID for recovery
        ride.ride_id?.let { rideId ->
            viewModel.sessionStore.saveActiveRide(rideId)
        }

        // The stream is connected in both branches; a ride without an id gets an empty rideId.
        if (ride.ride_id != null) {
            viewModel.connectRideStream(riderIds = userId, rideId = ride.ride_id ?: "", isReconnect = false)
        }
        else {
            viewModel.connectRideStream(riderIds = userId, rideId = "", isReconnect = false)
        }

    } catch (e: Exception) {
        android.util.Log.e("RideViewModel", "requestRide failed: ${e.message}")
        val isNetworkError = viewModel.isNetworkError(e)
        
        // The queued action is built from the passed origin, not the GPS fix, with a new UUID as
        // its id, an empty rider id if none is set, and "cash" when paymentMethod is null.
        if (isNetworkError) {
            // Queue despacho como SavedOffline
            com.brirotix.rider.work.OfflineQueue.enqueue(
                viewModel.getApplication(),
                com.brirotix.rider.work.PendingRiderAction.RequestRide(
                    actionId = UUID.randomUUID().toString(),
                    riderId = viewModel.riderId ?: "",
                    originLat = origin.lat,
                    originLng = origin.lng,
                    originAddress = origin.address,
                    destLat = destination.lat,
                    destLng = destination.lng,
                    destAddress = destination.address,
                    rideType = rideType,
                    paymentMethod = paymentMethod ?: "cash"
                )
            )
            viewModel.rideStatus.value = RideStatus.SavedOffline
        } else {
            // Falls back to a fixed message when the exception carries none.
            viewModel.errorMessage.value = e.message ?: "Failed to request ride"
            viewModel.rideStatus.value = RideStatus.Idle
        }
    } finally {
        // Runs after every path, including the early returns inside try.
        viewModel.isLoading.value = false
    }
}
