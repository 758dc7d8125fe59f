/*
 * Resumes the suspending RiderApiClient.reverseGeocode call: invokeSuspend stores the awaited
 * outcome in L$0, flags label, and re-enters reverseGeocode with this frame.
 */
package app.ride;

public final class ReverseGeocodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public ReverseGeocodeContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {

		super(continuation);

		service = riderApiClient;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		L$0 = result;

		label |= 0x80000000;

		return this.service.reverseGeocode(0.0, 0.0, this);
	}
}
