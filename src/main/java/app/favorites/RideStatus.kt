package app.favorites

/** Where a ride request or rating stands: being sent, accepted by the server, or queued offline. */
enum class RideStatus {
    Idle,
    Sending,
    Synced,
    SavedOffline,
}

/** A nearby driver as the ride view model lists them. */
typealias DriverInfo = app.ride.NearbyDriverLocation
