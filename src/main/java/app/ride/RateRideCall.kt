package app.ride

import rider.v1.RiderOuterClass.RateRideRequest

/** Submit a rider rating for a completed ride. */
suspend fun RiderApiClient.rateRide(rideId: String, rating: Int, feedback: String?) {
    connect()
    val builder = RateRideRequest.newBuilder()
        .setRideId(rideId)
        .setRating(rating)
    // A null feedback leaves the field unset; errors reach the caller.
    if (feedback != null) builder.setFeedback(feedback)
    val request = builder.build()
    stub!!.rateRide(request)
}
