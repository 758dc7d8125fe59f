package app.ride

import com.brirotix.rider.shared.models.RideRequest

/** Full ride update (accepted, started, etc.). */
data class RideUpdate(val ride: RideRequest?) : RideState()
