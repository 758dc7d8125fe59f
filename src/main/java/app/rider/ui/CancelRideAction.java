/*
 * Runs as a Kotlin () -> Unit click handler that ends the current ride through the RideViewModel,
 * then closes the cancel confirmation by setting confirmCancel to false. The trip id, view model,
 * state and kind are fixed at construction and read on every call, so one instance can be invoked
 * repeatedly.
 */
package app.rider.ui;

import app.favorites.RideViewModel;

public final class CancelRideAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState confirmCancel;
    public final RideViewModel viewModel;
    public final String tripId;

    public CancelRideAction(String tripId, RideViewModel rideViewModel, androidx.compose.runtime.MutableState confirmCancel, int kind) {
        this.kind = kind;
        this.tripId = tripId;
        this.viewModel = rideViewModel;
        this.confirmCancel = confirmCancel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                RideViewModel rideViewModel = this.viewModel;
                // isBlank treats whitespace-only text as blank: a tripId of three spaces calls
                // clearRide, while "T42" calls cancelRide("T42").
                String id = this.tripId;
                // Both kinds behave the same. A non-null id that is not blank cancels
                // the ride by id. Otherwise clearRide is called.
                if (id != null && !kotlin.text.StringsKt.isBlank(id)) {
                    rideViewModel.cancelRide(id);
                } else {
                    rideViewModel.clearRide();
                }
                // confirmCancel is closed in either case, after the view model call.
                this.confirmCancel.setValue(Boolean.FALSE);
                // Returns Unit.INSTANCE, the value a Kotlin caller of a () -> Unit expects.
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
                this.confirmCancel.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
