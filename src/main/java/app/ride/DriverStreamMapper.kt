/*
 * Turns each incoming server stream message into a RideState and passes it on to the wrapped
 * collector, so a stream of server messages can be collected straight into a ride state consumer.
 * Ride updates, driver locations and heartbeats each give exactly one emission. Other event cases
 * emit nothing.
 */
package app.ride

import com.brirotix.rider.shared.models.DriverLocation
import com.brirotix.rider.shared.models.Location
import rider.v1.RiderOuterClass.RiderStreamDown

/**
 * Maps incoming RiderStreamDown messages to RideState.
 */
internal class DriverStreamMapper(
    private val delegate: kotlinx.coroutines.flow.FlowCollector<RideState>,
) : kotlinx.coroutines.flow.FlowCollector<RiderStreamDown> {
    override suspend fun emit(value: RiderStreamDown) {
        // An unset or unrecognised event case falls through to the empty else branch and is
        // dropped.
        when (value.eventCase) {
            RiderStreamDown.EventCase.RIDE_UPDATE -> {
                // An update without a ride still emits, carrying a null ride.
                delegate.emit(RideUpdate(
                    ride = if (value.rideUpdate.hasRide()) value.rideUpdate.ride.toRideRequest() else null,
                ))
            }
            RiderStreamDown.EventCase.DRIVER_LOCATION -> {
                // An empty trip phase and a remaining distance or duration of zero or less become
                // null, so a value of 0 is treated as absent.
                delegate.emit(DriverLocationUpdate(
                    location = DriverLocation(
                        lat = value.driverLocation.lat,
                        lng = value.driverLocation.lng,
                        heading = value.driverLocation.heading.toDouble(),
                        tripPhase = value.driverLocation.tripPhase.ifEmpty { null },
                        remainingDistanceM = if (value.driverLocation.remainingDistanceM > 0) value.driverLocation.remainingDistanceM.toDouble() else null,
                        remainingDurationS = if (value.driverLocation.remainingDurationS > 0) value.driverLocation.remainingDurationS.toDouble() else null,
                        route = value.driverLocation.routeList.map { pt -> Location(lat = pt.lat, lng = pt.lng) },
                    ),
                ))
            }
            RiderStreamDown.EventCase.HEARTBEAT -> {
                // Heartbeats still emit the shared empty-state instance, so each one reaches the
                // collector.
                delegate.emit(EmptyRideState.INSTANCE)
            }
            else -> {}
        }
    }
}
