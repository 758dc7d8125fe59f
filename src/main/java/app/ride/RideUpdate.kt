package app.ride

import com.brirotix.rider.shared.models.RideRequest

/** Full ride update (accepted, started, etc.). */
data class RideUpdate(val ride: RideRequest?) : RideState() {
    /** The names RideViewModel's stream reads: the ride's status and the ride. */
    val event_type: String get() = ride?.status ?: ""
    val active_ride: RideRequest? get() = ride
}
