package app.rider.ui;

import app.favorites.RideViewModel;

public final class SaveTitleSuspend extends V3.i_2 implements c4.e_2 {
    public final J.c0_2 ownerId;
    public final J.c0_2 businessId;
    public final RideViewModel viewModel;

    /**
     * The continuation comes before the view model here, unlike in the other suspend actions.
     */
    public SaveTitleSuspend(J.c0_2 ownerId, J.c0_2 businessId, T3.d_2 continuation, RideViewModel rideViewModel) {
        super(2, continuation);

        this.ownerId = ownerId;
        this.businessId = businessId;
        this.viewModel = rideViewModel;
    }

    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        RideViewModel rideViewModel = this.viewModel;
        return new SaveTitleSuspend(this.ownerId, this.businessId, continuation, rideViewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveTitleSuspend action = (SaveTitleSuspend) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        String id = (String) this.ownerId.getValue();
        // riderId is set from ownerId only when both states hold non-null strings. A null in
        // either leaves riderId unchanged, and businessId's value is otherwise unused.
        if (id != null && ((String) this.businessId.getValue()) != null) {
            this.viewModel.riderId = id;
        }
        return P3.z_2.a;
    }
}
