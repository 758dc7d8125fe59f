/*
 * Opens the rider event stream in both directions. The upstream flow built by riderStreamSession
 * goes to streamRiderEvents, and each downstream message passes through DriverStreamMapper into
 * the caller's collector.
 */
package app.ride

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import rider.v1.RiderOuterClass.RiderStreamUp

/**
 * Consume the full `StreamRiderEvents` stream into [collector].
 */
suspend fun collectRiderEvents(
    client: RiderApiClient,
    rideId: String?,
    riderId: String,
    driverId: String?,
    collector: FlowCollector<RideState>,
) {
    client.connect()
    // The flow is cold, so its session and heartbeat loop start only when the gRPC call collects
    // it.
    val requests = flow<RiderStreamUp> {
        riderStreamSession(rideId, riderId, driverId)
    }
    client.stub!!.streamRiderEvents(requests)
        .collect(DriverStreamMapper(collector))
}
