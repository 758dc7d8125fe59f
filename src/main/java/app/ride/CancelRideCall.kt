/*
 * Cancels a ride over the rider API and maps the returned ride into the shared RideRequest model.
 * Failures reported in the response body become exceptions rather than return values.
 */
package app.ride

import app.rider.api.ApiException
import com.brirotix.rider.shared.models.RideRequest
import rider.v1.RiderOuterClass.CancelRideRequest

/** CancelRide RPC — returns the cancelled ride. */
suspend fun cancelRideCall(client: RiderApiClient, rideId: String): RideRequest {
    client.connect()
    val request = CancelRideRequest.newBuilder().setRideId(rideId).build()
    val response = client.stub!!.cancelRide(request)
    // A response with success false raises ApiException with code 400 and the server's message, or
    // "cancel failed" when that message is blank.
    if (!response.success) {
        throw ApiException(400, response.errorMessage.ifBlank { "cancel failed" })
    }
    return RideMapper.toActiveRide(response.ride)
}
