package app.ride

import kotlinx.coroutines.coroutineScope
import rider.v1.RiderOuterClass.RequestRideRequest
import java.util.concurrent.TimeUnit

/** Requests a ride, with a 10-second deadline on the call. */
suspend fun RiderApiClient.requestRide(request: RequestRideRequest) = coroutineScope {
    // Reading stub connects a client that has no channel yet.
    val deadlineStub = stub!!.withDeadlineAfter(10, TimeUnit.SECONDS)
    deadlineStub.requestRide(request)
}
