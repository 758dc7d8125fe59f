package app.nav;

import coil.intercept.EngineInterceptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coil.request.Options;

/**
 * Spilled locals of a suspended {@code EngineInterceptor.fetch} call, so that a resume continues
 * where the call was suspended.
 */
public final class EngineContinuation extends ContinuationImpl {
	public Object result;
	public coil.request.ImageRequest request;
	public coil.EventListener eventListener;
	public coil.ComponentRegistry components;
	public Options options;

	public int index;
	public Object receiver;
	public EngineInterceptor interceptor;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final EngineInterceptor owner;

	public EngineContinuation(EngineInterceptor owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// The five null arguments carry nothing on a resume; the call restores its locals from the
		// fields of this continuation.
		// fetch is private to EngineInterceptor; its synthetic accessor is reached by reflection.
		try {
			return EngineInterceptor.class.getMethod("access$fetch", EngineInterceptor.class, coil.ComponentRegistry.class, coil.request.ImageRequest.class, Object.class, Options.class, coil.EventListener.class, Continuation.class)
					.invoke(null, this.owner, null, null, null, null, null, this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
