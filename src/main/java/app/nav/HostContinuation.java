package app.nav;

import coil.fetch.SourceResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coil.intercept.EngineInterceptor;

/**
 * Spilled locals of a suspended {@code EngineInterceptor.decode} call, so that a resume continues
 * where the call was suspended.
 */
public final class HostContinuation extends ContinuationImpl {
	/**
	 * Fields mirror the locals of EngineInterceptor.decode that must survive a suspension; decode fills them before
	 * suspending.
	 */
	public Object result;
	public Object receiver;
	public EngineInterceptor interceptor;
	public coil.ComponentRegistry components;
	public coil.EventListener eventListener;
	public coil.request.ImageRequest request;
	public coil.request.Options options;
	public int index;
	public SourceResult fetchResult;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final EngineInterceptor owner;

	public HostContinuation(EngineInterceptor owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// The other arguments are null because, on a resume, decode reads its locals back from this
		// object.
		// decode is private to EngineInterceptor; its synthetic accessor is reached by reflection.
		try {
			return EngineInterceptor.class.getMethod("access$decode", EngineInterceptor.class, SourceResult.class, coil.ComponentRegistry.class, coil.request.ImageRequest.class, Object.class, coil.request.Options.class, coil.EventListener.class, Continuation.class)
					.invoke(null, this.owner, null, null, null, null, null, null, this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
