/*
 * Lifecycle observer that calls the view model's onAppResume each time the observed lifecycle
 * reports ON_RESUME and ignores every other event; both branches of the switch on variant do the
 * same thing.
 */
package app.navigation;

import app.favorites.RideViewModel;

public final class ResumeObserver implements androidx.lifecycle.LifecycleEventObserver {
	public final int variant;
	public final RideViewModel viewModel;

	public ResumeObserver(RideViewModel viewModel, int variant) {
		this.variant = variant;
		this.viewModel = viewModel;
	}

	@Override
	public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
		switch (variant) {
			case 0:
				if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
					viewModel.onAppResume();
				}
				break;
			default:
				if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
					viewModel.onAppResume();
				}
		}
	}
}
