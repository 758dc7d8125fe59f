package app.nav;

import c2.m_2;

import app.nav.h_2;

/**
 * Spilled locals of a suspended {@code h_2.a} call, so that a resume continues
 * where the call was suspended.
 */
public final class HostContinuation extends V3.c_2 {
	/**
	 * Fields mirror the locals of h_2.a that must survive a suspension; h_2.a fills them before
	 * suspending.
	 */
	public Object result;
	public Object receiver;
	public h_2 host;
	public Y1.b_2 stateA;
	public Y1.c_2 stateB;
	public i2.i_2 handleA;
	public i2.m_2 handleB;
	public int index;
	public m_2 graph;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final h_2 owner;

	public HostContinuation(h_2 owner, V3.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// The other arguments are null because, on a resume, h_2.a reads its locals back from this
		// object.
		return h_2.a(this.owner, null, null, null, null, null, null, this);
	}
}
