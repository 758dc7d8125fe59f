/*
 * Carries RiderDataClient.contributePlace across its suspensions, holding only the resume point
 * and the value resumed with.
 */
package app.ride;

import app.rider.data.RiderDataClient;

/**
 * Resume state for RiderDataClient.contributePlace, re-entered with this as its continuation on
 * every resume.
 */
public final class ContributePlaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int label;

	public Object L$0;

	public final RiderDataClient service;

	public ContributePlaceContinuation(RiderDataClient riderDataClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderDataClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.L$0 = result;
		this.label |= 0x80000000;

		// Each argument before this one is null or zero; label's sign bit, set above, tells
		// contributePlace it is being resumed.
		return this.service.contributePlace(null, null, 0.0, 0.0, null,null,  null, this);
	}
}
