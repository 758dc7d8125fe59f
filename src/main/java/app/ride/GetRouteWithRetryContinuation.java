/*
 * Holds the suspended state of RiderApiClient.getRouteWithRetry; invokeSuspend stores each
 * resume's result in L$0 and then calls that method again with this object as its continuation, so
 * the method picks up its progress from these fields.
 */
package app.ride;

/**
 * Resume state for RiderApiClient.getRouteWithRetry; L$1 and L$2 are doubles here, unlike the
 * Object-typed L$0.
 */
public final class GetRouteWithRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

	public double D$0;

	public double D$1;

	public int label;

	public int I$0;

	public double L$2;

	public double L$1;

	public Object L$0;

	public final RiderApiClient service;

	public GetRouteWithRetryContinuation(RiderApiClient riderApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.service = riderApiClient;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.L$0 = result;
		// OR sets only the sign bit, so label's low 31 bits stay as they were.
		this.label |= 0x80000000;

		return this.service.getRouteWithRetry(0.0, 0.0, 0.0, 0.0, this);
	}
}
