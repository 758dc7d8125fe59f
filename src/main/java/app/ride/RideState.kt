package app.ride

/** What the rider event stream delivers: a ride update, a driver location, or a keep-alive. */
abstract class RideState
