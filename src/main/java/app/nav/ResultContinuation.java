package app.nav;

import app.nav.h_2;
import app.nav.j_2;

/**
 * Spilled locals of a suspended {@code h_2.d} call.
 */
public final class ResultContinuation extends V3.c_2 {
	public Object result;
	public j_2 step;
	public h_2 host;
	// Resume label; the sign bit marks a call coming back from invokeSuspend.
	public int stateBits;
	public final h_2 owner;

	public ResultContinuation(h_2 owner, V3.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.stateBits |= 0x80000000;
		// Passes null because the resumed h_2.d restores its locals from this object.
		return this.owner.d(null, this);
	}
}
