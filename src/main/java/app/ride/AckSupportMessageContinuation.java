/*
 * Resumes the suspending RiderDataClient.ackSupportMessage call: invokeSuspend stores the awaited
 * outcome in L$0 and calls back into that method with this object as its frame.
 */
package app.ride;

import app.rider.api.ApiException;

import app.rider.data.RiderDataClient;

public final class AckSupportMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public RiderDataClient L$4;

	public long L$3;

	public int I$0;

	public kotlinx.serialization.json.Json L$2;

	public int label;

	public int I$1;
	
	public Object L$0;

	public final RiderDataClient service;

	public AckSupportMessageContinuation(RiderDataClient riderDataClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderDataClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) throws ApiException {
		this.L$0 = result;
		// Setting the sign bit of label marks a resumption, which Kotlin suspend methods check
		// before reusing their own frame.
		this.label |= 0x80000000;

		return this.service.ackSupportMessage(null, 0L, this);
	}
}
