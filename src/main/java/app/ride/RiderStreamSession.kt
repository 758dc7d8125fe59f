/*
 * Produces the upstream side of the rider event stream. As a suspend extension on FlowCollector,
 * it runs inside the flow builder in collectRiderEvents, and it stops only when that collection is
 * cancelled.
 */
package app.ride

import com.google.protobuf.Timestamp
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import rider.v1.RiderOuterClass.Heartbeat
import rider.v1.RiderOuterClass.RiderStreamUp

/**
 * Upstream messages for the rider stream: subscribe to the ride and/or the driver when
 * given, then send a heartbeat every 20 s while the coroutine stays active.
 */
internal suspend fun FlowCollector<RiderStreamUp>.riderStreamSession(
    rideId: String?,
    riderId: String,
    driverId: String?,
) {
    // A subscribe message goes out only for a non-null id. Passing both ids subscribes to the ride
    // first and then the driver, and passing neither sends only heartbeats.
    if (rideId != null) {
        emit(
            RiderStreamUp.newBuilder()
                .setRiderId(riderId)
                .setSubscribeRide(rideId)
                .build(),
        )
    }
    if (driverId != null) {
        emit(
            RiderStreamUp.newBuilder()
                .setRiderId(riderId)
                .setSubscribeDriver(driverId)
                .build(),
        )
    }
    // Cancellation normally ends the loop inside delay, which throws CancellationException, before
    // this check is reached again.
    while (currentCoroutineContext().isActive) {
        delay(20_000)
        // The timestamp carries whole seconds, so 12345 ms becomes seconds 12 with nanos left at
        // 0.
        emit(
            RiderStreamUp.newBuilder()
                .setRiderId(riderId)
                .setHeartbeat(
                    Heartbeat.newBuilder()
                        .setTimestamp(
                            Timestamp.newBuilder().setSeconds(System.currentTimeMillis() / 1000).build(),
                        )
                        .build(),
                )
                .build(),
        )
    }
}
