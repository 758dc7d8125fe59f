package app.nav;

import app.nav.h_2;

import i2.m_2;

/**
 * Spilled locals of a suspended {@code h_2.c} call, so that a resume continues
 * where the call was suspended.
 */
public final class EngineContinuation extends V3.c_2 {
	public Object result;
	public i2.i_2 token;
	public Y1.c_2 holder;
	public Y1.b_2 state;
	public m_2 connection;

	public int index;
	public Object receiver;
	public h_2 host;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final h_2 owner;

	public EngineContinuation(h_2 owner, V3.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// The five null arguments carry nothing on a resume; the call restores its locals from the
		// fields of this continuation.
		return this.owner.c(null, null, null, null, null, this);
	}
}
