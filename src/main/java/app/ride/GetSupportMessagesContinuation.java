/*
 * Resumes the suspending RiderDataClient.getSupportMessages call: invokeSuspend records the
 * awaited outcome in L$0, sets the resume bit on label, and re-enters getSupportMessages with this
 * frame.
 */
package app.ride;

import app.rider.api.ApiException;

import app.rider.data.RiderDataClient;

public final class GetSupportMessagesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	/**
	 * L$4, I$0, L$3 and L$1 are public slots that survive a suspension; invokeSuspend writes only
	 * L$0 and label.
	 */
	public RiderDataClient L$4;

	public int I$0;

	public kotlinx.serialization.json.Json L$3;

	public int label;

	public int L$1;

	public Object L$0;

	public final RiderDataClient service;

	public GetSupportMessagesContinuation(RiderDataClient riderDataClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderDataClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) throws ApiException {
		this.L$0 = result;
		this.label |= 0x80000000;

		return this.service.getSupportMessages(null, this);
	}
}
