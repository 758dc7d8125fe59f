/*
 * Carries RiderDataClient.deleteSavedPlace across its suspensions; besides the resume point and
 * the resumed value it holds one int field, I$0.
 */
package app.ride;

import app.rider.api.ApiException;

import app.rider.data.RiderDataClient;

/**
 * Resume state for RiderDataClient.deleteSavedPlace; an ApiException from that call propagates out
 * of invokeSuspend.
 */
public final class DeleteSavedPlaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int I$0;

	public int label;

	public Object L$0;

	public final RiderDataClient service;

	public DeleteSavedPlaceContinuation(RiderDataClient riderDataClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderDataClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) throws ApiException {
		this.L$0 = result;
		this.label |= 0x80000000;

		// Both arguments go as null; the flagged label set just above is what marks this call as a
		// resume.
		return this.service.deleteSavedPlace(null, null, this);
	}
}
