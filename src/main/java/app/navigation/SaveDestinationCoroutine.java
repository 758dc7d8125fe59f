package app.navigation;

import J.c0_2;

import androidx.lifecycle.L_2;

import app.favorites.RecoverRideCoroutine;
import app.favorites.RideViewModel;

import java.util.List;

import n4.J_2;

public final class SaveDestinationCoroutine extends V3.i_2 implements c4.e_2 {
	public final c0_2 sourceState;
	public final RideViewModel destination;
	public final c0_2 nameState;

	/**
	 * nameState precedes completion and destination comes last, unlike the field order; create
	 * must pass the arguments in this order.
	 */
	public SaveDestinationCoroutine(c0_2 sourceState, c0_2 nameState, T3.d_2 completion, RideViewModel destination) {
		super(2, completion);
		this.sourceState = sourceState;
		this.destination = destination;
		this.nameState = nameState;
	}

	@Override
	public final T3.d_2 create(Object value, T3.d_2 completion) {
		return new SaveDestinationCoroutine(this.sourceState, this.nameState, completion, this.destination);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// Runs the body at once on a fresh copy and always returns P3.z_2.a, whatever
		// invokeSuspend returns.
		SaveDestinationCoroutine coroutine = (SaveDestinationCoroutine) create((n4.w_2) scope, (T3.d_2) completion);
		P3.z_2 unit = P3.z_2.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		P3.a_2.f(result);
		List favoriteSources = Strings.favoriteSources;
		String source = (String) this.sourceState.getValue();
		// With no source, nothing happens. With a source, RecoverRideCoroutine starts even when
		// name is null, so selectedSource keeps its previous value.
		if (source != null) {
			String name = (String) this.nameState.getValue();
			RideViewModel viewModel = this.destination;
			// The source is only stored once a name has been chosen as well.
			if (name != null) {
				viewModel.selectedSource = source;
			}

			w1.a_2 viewModelScope = L_2.k(viewModel);
			u4.e_2 dispatcher = J_2.a;
			n4.y_2.z(viewModelScope, u4.d_2.f, null, new RecoverRideCoroutine(viewModel, null), 2);
		}

		return P3.z_2.a;
	}
}
