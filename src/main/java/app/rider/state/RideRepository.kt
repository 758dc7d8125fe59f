package app.rider.state

/** The gRPC client under the name the confirm screen's place lookup gives it. */
typealias RideRepository = app.ride.RiderApiClient
