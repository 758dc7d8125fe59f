package app.rider.ui;

import app.favorites.RideViewModel;

public final class ResetStateAction implements c4.a_2 {
    public final int kind;
    public final J.c0_2 destQuery;
    public final RideViewModel viewModel;
    public final J.c0_2 useCurrentLocation;

    public ResetStateAction(RideViewModel rideViewModel, J.c0_2 destQuery, J.c0_2 useCurrentLocation, int kind) {
        this.kind = kind;
        this.viewModel = rideViewModel;
        this.destQuery = destQuery;
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the same reset in this order. The query text is emptied, then the
        // location override and the destination are cleared on the view model, and finally
        // useCurrentLocation is set to an empty string.
        switch (this.kind) {
            case 0: {
                this.destQuery.setValue("");
                RideViewModel rideViewModel = this.viewModel;
                rideViewModel.clearLocationOverride();
                rideViewModel.clearDestination();
                this.useCurrentLocation.setValue("");
                return P3.z_2.a;
            }
            default: {
                this.destQuery.setValue("");
                RideViewModel rideViewModel = this.viewModel;
                rideViewModel.clearLocationOverride();
                rideViewModel.clearDestination();
                this.useCurrentLocation.setValue("");
                return P3.z_2.a;
            }
        }
    }
}
