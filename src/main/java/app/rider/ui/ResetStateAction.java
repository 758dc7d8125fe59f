/*
 * Callback that clears a destination search: it empties two Compose states and tells the ride view
 * model to drop its location override and its destination.
 */
package app.rider.ui;

import app.favorites.RideViewModel;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Both switch branches run the same four steps, so the kind value does not change the outcome.
     */
    public final int kind;
    public final androidx.compose.runtime.MutableState destQuery;
    public final RideViewModel viewModel;
    public final androidx.compose.runtime.MutableState useCurrentLocation;

    public ResetStateAction(RideViewModel rideViewModel, androidx.compose.runtime.MutableState destQuery, androidx.compose.runtime.MutableState useCurrentLocation, int kind) {
        this.kind = kind;
        this.viewModel = rideViewModel;
        this.destQuery = destQuery;
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Both states are set to an empty String, so whatever reads them must accept
                // String values.
                this.destQuery.setValue("");
                this.viewModel.clearLocationOverride();
                this.viewModel.clearDestination();
                this.useCurrentLocation.setValue("");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.destQuery.setValue("");
                this.viewModel.clearLocationOverride();
                this.viewModel.clearDestination();
                this.useCurrentLocation.setValue("");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
