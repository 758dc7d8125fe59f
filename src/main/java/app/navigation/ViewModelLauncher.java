/*
 * Click handler that hands session clearing to the AuthViewModel's coroutine scope instead of
 * running the work on the calling thread. The variant only picks a switch branch, and both
 * branches build the same coroutine, so two instances with different variants behave identically.
 * Work launched this way is tied to the view model's scope and is cancelled along with it.
 */
package app.navigation;

import androidx.lifecycle.ViewModelKt;

import app.favorites.AuthViewModel;
import app.favorites.ClearSessionCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Both variants start ClearSessionCoroutine in the scope from getViewModelScope(viewModel) with the IO
 * dispatcher. They return Unit at once, without waiting for the coroutine.
 */
public final class ViewModelLauncher implements kotlin.jvm.functions.Function0 {
	/**
	 * Selects a branch in invoke; 0 and every other value lead to the same launch.
	 */
	public final int variant;
	public final AuthViewModel viewModel;

	public ViewModelLauncher(AuthViewModel viewModel, int variant) {
		this.variant = variant;
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke() {
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		// Read once into a local so the launch and the coroutine both receive the same view model.
		AuthViewModel viewModel = this.viewModel;
		kotlinx.coroutines.CoroutineScope viewModelScope;
		switch (variant) {
			case 0:
				viewModelScope = ViewModelKt.getViewModelScope(viewModel);
				BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearSessionCoroutine(viewModel, null));
				return unit;
			default:
				viewModelScope = ViewModelKt.getViewModelScope(viewModel);
				BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearSessionCoroutine(viewModel, null));
				return unit;
		}
	}
}
