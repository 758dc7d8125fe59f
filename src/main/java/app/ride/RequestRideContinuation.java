/*
 * Resumes the suspending RiderApiClient.requestRide call: invokeSuspend stores the awaited
 * outcome, flags label as resumed, and re-enters requestRide with this frame.
 */
package app.ride;

import io.grpc.StatusException;

import rider.v1.RiderOuterClass;

public final class RequestRideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public String L$0;

	public RiderOuterClass.RequestRideRequest L$3;

	/**
	 * L$5 can carry a gRPC StatusException across a resumption, next to the saved
	 * RequestRideRequest in L$3.
	 */
	public StatusException L$5;

	public int I$0;

	public Object result;

	public int label;

	public final RiderApiClient service;

	public RequestRideContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderApiClient;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// The outcome goes into result here because L$0 is typed as a String slot.
		this.result = result;
		this.label |= 0x80000000;
		return this.service.requestRide(null, null, null, null, null, null, this);
	}
}
