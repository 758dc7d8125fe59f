package app.rider.ui;

import app.favorites.RideViewModel;

public final class SearchAction implements c4.a_2 {
    public final int kind;
    public final J.c0_2 showChat;
    public final RideViewModel viewModel;
    public final String tripId;

    public SearchAction(String tripId, RideViewModel rideViewModel, J.c0_2 showChat, int kind) {
        this.kind = kind;
        this.tripId = tripId;
        this.viewModel = rideViewModel;
        this.showChat = showChat;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                RideViewModel rideViewModel = this.viewModel;
                String id = this.tripId;
                // Both kinds behave the same. A non-null id that fails the k4.h_2.Y check cancels
                // the ride by id. Otherwise clearRide is called.
                if (id != null && !k4.h_2.Y(id)) {
                    rideViewModel.cancelRide(id);
                } else {
                    rideViewModel.clearRide();
                }
                // showChat is closed in either case, after the view model call.
                this.showChat.setValue(Boolean.FALSE);
                return P3.z_2.a;
            }
            default: {
                RideViewModel rideViewModel = this.viewModel;
                String id = this.tripId;
                if (id != null && !k4.h_2.Y(id)) {
                    rideViewModel.cancelRide(id);
                } else {
                    rideViewModel.clearRide();
                }
                this.showChat.setValue(Boolean.FALSE);
                return P3.z_2.a;
            }
        }
    }
}
