package app.rider.ui;

import app.favorites.RideViewModel;

public final class CallPermissionSuspend extends V3.i_2 implements c4.e_2 {
    public final J.c0_2 hasPermission;
    public final c.f permissionLauncher;
    public final RideViewModel viewModel;

    public CallPermissionSuspend(RideViewModel rideViewModel, c.f permissionLauncher, J.c0_2 hasPermission, T3.d_2 continuation) {
        super(2, continuation);

        this.viewModel = rideViewModel;
        this.permissionLauncher = permissionLauncher;
        this.hasPermission = hasPermission;
    }

    /**
     * The value argument is ignored. The launcher, the state and the view model are shared with
     * the copy.
     */
    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        c.f launcher = this.permissionLauncher;
        return new CallPermissionSuspend(this.viewModel, launcher, this.hasPermission, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CallPermissionSuspend action = (CallPermissionSuspend) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        // The permission state is read once. If it is true, location updates start. Otherwise only
        // the ACCESS_FINE_LOCATION request is launched, and no updates start from here.
        if (((Boolean) this.hasPermission.getValue()).booleanValue()) {
            this.viewModel.startLocationUpdatesIfPermitted();
        } else {
            this.permissionLauncher.R("android.permission.ACCESS_FINE_LOCATION");
        }
        return P3.z_2.a;
    }
}
