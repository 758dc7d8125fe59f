package app.ride;

/**
 * Resume state for RiderApiClient.callWithRetry, re-entered with this as its continuation on every
 * resume.
 */
public final class RideStreamContinuation extends V3.c_2 {

	public int I$0;

	public int I$1;

	public c4.c_2 L$2;

	public Exception L$3;

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public RideStreamContinuation(RiderApiClient riderApiClient, V3.c_2 continuation) {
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
