package app.rider.ui;

import java.util.List;
import app.favorites.RideViewModel;

public final class LocationPermissionSuspend extends V3.i_2 implements c4.e_2 {
    public final J.c0_2 hasLocationPermission;
    public final c.f permissionLauncher;
    public final RideViewModel viewModel;

    public LocationPermissionSuspend(RideViewModel rideViewModel, c.f permissionLauncher, J.c0_2 hasLocationPermission, T3.d_2 continuation) {
        super(2, continuation);

        this.viewModel = rideViewModel;
        this.permissionLauncher = permissionLauncher;
        this.hasLocationPermission = hasLocationPermission;
    }

    /**
     * The copy shares the launcher, the permission state and the view model, so a later state
     * change is seen by every copy.
     */
    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        c.f launcher = this.permissionLauncher;
        return new LocationPermissionSuspend(this.viewModel, launcher, this.hasLocationPermission, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LocationPermissionSuspend action = (LocationPermissionSuspend) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        List list = LocationSearchUi.gradientColors;
        // The permission state is read once, when the body runs. If it is true, location updates
        // start directly. Otherwise only the fine-location permission request is launched, and
        // updates are not started here.
        if (((Boolean) this.hasLocationPermission.getValue()).booleanValue()) {
            this.viewModel.startLocationUpdatesIfPermitted();
        } else {
            this.permissionLauncher.R("android.permission.ACCESS_FINE_LOCATION");
        }
        return P3.z_2.a;
    }
}
