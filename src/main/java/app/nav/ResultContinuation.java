package app.nav;

import coil.intercept.EngineInterceptor;
import coil.intercept.RealInterceptorChain;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Spilled locals of a suspended {@code EngineInterceptor.intercept} call.
 */
public final class ResultContinuation extends ContinuationImpl {
	public Object result;
	public RealInterceptorChain chain;
	public EngineInterceptor interceptor;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final EngineInterceptor owner;

	public ResultContinuation(EngineInterceptor owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// Passes null because the resumed intercept restores its locals from this object.
		return this.owner.intercept(null, this);
	}
}
