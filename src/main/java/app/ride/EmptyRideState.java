/*
 * Stateless RideState, shared through the single INSTANCE object.
 */
package app.ride;

public final class EmptyRideState extends RideState {
	public static final EmptyRideState INSTANCE = new EmptyRideState();
}
