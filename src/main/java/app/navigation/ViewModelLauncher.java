package app.navigation;

import androidx.lifecycle.L_2;

import app.favorites.AuthViewModel;
import app.favorites.ClearSessionCoroutine;

import n4.J_2;

/**
 * Both variants start ClearSessionCoroutine in the scope from L_2.k(viewModel) with u4.d_2.f. They
 * return P3.z_2.a at once, without waiting for the coroutine.
 */
public final class ViewModelLauncher implements c4.a_2 {
	public final int variant;
	public final AuthViewModel viewModel;

	public ViewModelLauncher(AuthViewModel viewModel, int variant) {
		this.variant = variant;
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke() {
		P3.z_2 unit = P3.z_2.a;
		AuthViewModel viewModel = this.viewModel;
		w1.a_2 viewModelScope;
		u4.e_2 dispatcher;
		switch (variant) {
			case 0:
				viewModelScope = L_2.k(viewModel);
				dispatcher = J_2.a;
				n4.y_2.z(viewModelScope, u4.d_2.f, null, new ClearSessionCoroutine(viewModel, null), 2);
				return unit;
			default:
				viewModelScope = L_2.k(viewModel);
				dispatcher = J_2.a;
				n4.y_2.z(viewModelScope, u4.d_2.f, null, new ClearSessionCoroutine(viewModel, null), 2);
				return unit;
		}
	}
}
