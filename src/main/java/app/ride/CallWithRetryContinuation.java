/*
 * Carries RiderApiClient.callWithRetry across its suspensions: invokeSuspend stores the value
 * resumed with in L$0, sets label's sign bit and calls callWithRetry again, passing zero and null
 * as its first two arguments.
 */
package app.ride;

/**
 * Resume state for RiderApiClient.callWithRetry, re-entered with this as its continuation on every
 * resume.
 */
public final class CallWithRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public int I$0;

	public int I$1;

	public kotlin.jvm.functions.Function1 L$2;

	public Exception L$3;

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public CallWithRetryContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderApiClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.L$0 = result;
		this.label |= 0x80000000;

		return this.service.callWithRetry(0, null, this);
	}
}
