package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.lifecycle.ViewModelKt;

import app.favorites.RecoverRideCoroutine;
import app.favorites.RideViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SaveDestinationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final MutableState sourceState;
	public final RideViewModel viewModel;
	public final MutableState nameState;

	/**
	 * nameState precedes completion and viewModel comes last, unlike the field order; create
	 * must pass the arguments in this order.
	 */
	public SaveDestinationCoroutine(MutableState sourceState, MutableState nameState, Continuation completion, RideViewModel viewModel) {
		super(2, completion);
		this.sourceState = sourceState;
		this.viewModel = viewModel;
		this.nameState = nameState;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new SaveDestinationCoroutine(this.sourceState, this.nameState, completion, this.viewModel);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// Runs the body at once on a fresh copy and always returns Unit, whatever
		// invokeSuspend returns.
		SaveDestinationCoroutine coroutine = (SaveDestinationCoroutine) create((CoroutineScope) scope, (Continuation) completion);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		kotlin.ResultKt.throwOnFailure(result);
		List favoriteSources = Strings.favoriteSources;
		String source = (String) this.sourceState.getValue();
		// With no source, nothing happens. With a source, RecoverRideCoroutine starts even when
		// name is null, so selectedSource keeps its previous value.
		if (source != null) {
			String name = (String) this.nameState.getValue();
			RideViewModel viewModel = this.viewModel;
			// The source is only stored once a name has been chosen as well.
			if (name != null) {
				viewModel.selectedSource = source;
			}

			CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
			BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RecoverRideCoroutine(viewModel, null));
		}

		return kotlin.Unit.INSTANCE;
	}
}
