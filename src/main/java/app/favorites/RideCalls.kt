package app.favorites

import app.ride.ClientCompanion
import app.ride.RideState
import app.ride.RideUpdate
import app.ride.RiderApiClient
import app.ride.cancelRideCall
import app.ride.collectRiderEvents
import app.ride.getRideHistory as listRiderRides
import app.ride.searchPlaces
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/*
 * The calls the ride view model makes on its gRPC client, under the names it uses, made of the
 * client's RPCs.
 */

/** Ride statuses after which a ride is over. */
private val FINISHED_RIDE_STATUSES = setOf("completed", "cancelled", "canceled", "droppedOff")

/** [ClientCompanion.enterIdleChannels] reached through the client's class. */
fun RiderApiClient.Companion.enterIdleChannels() = ClientCompanion.enterIdleChannels()

/** Places matching [query] as ride locations, biased to [lat]/[lon] when both are given. */
suspend fun RiderApiClient.searchAddress(query: String, lat: Double?, lon: Double?, isPickup: Boolean): List<Location> {
    val results = if (lat != null && lon != null) searchPlaces(query, 10, lat, lon) else searchPlaces(query, 10)
    android.util.Log.d("RideViewModel", "searchAddress: ${results.size} places for '$query' (pickup=$isPickup)")
    return results.map { Location(it.latitude, it.longitude, it.address, it.name) }
}

/** The rider's ride that is still under way, in full, or null: the listed rides' first unfinished one. */
suspend fun RiderApiClient.findActiveRide(riderId: String): RideRequest? {
    val open = listRiderRides(10, riderId).ride_history.firstOrNull { it.status !in FINISHED_RIDE_STATUSES }
    return open?.let { getRide(it.ride_id) }
}

/** Cancels the ride; a refusal throws (ApiException with the server's reason), so a return means it is cancelled. */
suspend fun RiderApiClient.cancelRide(rideId: String): Boolean {
    cancelRideCall(this, rideId)
    return true
}

suspend fun RiderApiClient.getActiveRide(rideId: String): RideRequest? = getRide(rideId)

/** One ride update of the live stream as connectRideStream reads it: the ride's status and the ride. */
class RideStreamEvent(val event_type: String, val active_ride: RideRequest?)

/**
 * Follows the ride on the rider event stream until the server ends it, handing every ride update
 * to [onEvent]; driver positions and keep-alives are left to the other stream path.
 */
suspend fun RiderApiClient.streamRideState(rideId: String, riderId: String?, onEvent: (RideStreamEvent) -> Unit) {
    collectRiderEvents(this, rideId, riderId ?: "", null, FlowCollector { state ->
        if (state is RideUpdate) onEvent(RideStreamEvent(state.ride?.status ?: "", state.ride))
    })
}

/** The rider event stream for the ride (and the driver, once known) as a flow of ride states. */
fun RiderApiClient.streamRiderEvents(rideId: String, riderId: String, driverId: String?): Flow<RideState> = flow {
    collectRiderEvents(this@streamRiderEvents, rideId, riderId, driverId, this)
}
