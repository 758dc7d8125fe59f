package app.ride;

/**
 * Resume state for RiderApiClient.login; each resume re-enters that method with this as its
 * continuation.
 */
public final class RideCancelContinuation extends V3.c_2 {

	public int label;

	public Object L$0;

	public final RiderApiClient service;

	public RideCancelContinuation(RiderApiClient riderApiClient, V3.c_2 continuation) {
		super(continuation);
		this.service = riderApiClient;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.L$0 = result;
		this.label |= 0x80000000;

		return this.service.login(null, null, this);
	}
}
