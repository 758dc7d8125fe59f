package app.rider.ui;

import app.favorites.RideViewModel;

public final class SearchAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState showChat;
    public final RideViewModel viewModel;
    public final String tripId;

    public SearchAction(String tripId, RideViewModel rideViewModel, androidx.compose.runtime.MutableState showChat, int kind) {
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
                // Both kinds behave the same. A non-null id that is not blank cancels
                // the ride by id. Otherwise clearRide is called.
                if (id != null && !kotlin.text.StringsKt.isBlank(id)) {
                    rideViewModel.cancelRide(id);
                } else {
                    rideViewModel.clearRide();
                }
                // showChat is closed in either case, after the view model call.
                this.showChat.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                RideViewModel rideViewModel = this.viewModel;
                String id = this.tripId;
                if (id != null && !kotlin.text.StringsKt.isBlank(id)) {
                    rideViewModel.cancelRide(id);
                } else {
                    rideViewModel.clearRide();
                }
                this.showChat.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
