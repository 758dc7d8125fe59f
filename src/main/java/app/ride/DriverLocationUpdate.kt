package app.ride

import com.brirotix.rider.shared.models.DriverLocation

/** Live driver location updated during en-route. */
data class DriverLocationUpdate(val location: DriverLocation) : RideState() {
    /**
     * Prints as "DriverLocation(...)" instead of the default "DriverLocationUpdate(...)".
     */
    override fun toString(): String = "DriverLocation(location=$location)"
}
