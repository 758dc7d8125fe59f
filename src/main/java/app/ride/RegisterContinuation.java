/*
 * Resumes the suspending RiderApiClient.register call: invokeSuspend stores the awaited outcome in
 * L$0, flags label as resumed, and re-enters register with this frame.
 */
package app.ride;

public final class RegisterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public RegisterContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderApiClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.L$0 = result;
		this.label |= 0x80000000;

		return this.service.register(null, null, null, null, null, this);
	}
}
