/*
 * Resumes the suspending RiderDataClient.savePlace call: invokeSuspend records the awaited outcome
 * in L$0, sets the resume bit on label, and re-enters savePlace with this frame.
 */
package app.ride;

import app.rider.api.ApiException;

import app.rider.data.RiderDataClient;

public final class SavePlaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public RiderDataClient L$4;

	public int I$0;

	public kotlinx.serialization.json.Json L$3;

	/**
	 * D$0 and D$1 are double slots that survive a suspension, alongside L$4, I$0, L$3 and L$1;
	 * invokeSuspend writes none of them.
	 */
	public double D$0;

	public double D$1;

	public int label;

	public int L$1;

	public Object L$0;

	public final RiderDataClient service;

	public SavePlaceContinuation(RiderDataClient riderDataClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderDataClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) throws ApiException {
		this.L$0 = result;
		this.label |= 0x80000000;

		return this.service.savePlace(null, null, null, 0.0, 0.0, null, null, null, this);
	}
}
