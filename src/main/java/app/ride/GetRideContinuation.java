/*
 * Resumes the suspending RiderApiClient.getRide call: invokeSuspend keeps the awaited outcome in
 * L$0, marks label as a resumption, and re-enters getRide with this frame.
 */
package app.ride;

import java.net.SocketTimeoutException;

public final class GetRideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public GetRideContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderApiClient;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.L$0 = obj;
		this.label |= 0x80000000;

		return this.service.getRide(null, this);
	}
}
