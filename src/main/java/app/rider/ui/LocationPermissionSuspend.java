/*
 * Coroutine body that starts location updates when permission is already held, or launches the
 * fine location permission request otherwise. Each invoke builds a fresh instance with create and
 * runs it immediately; with no suspension point the return is always Unit.
 */
package app.rider.ui;

import app.favorites.RideViewModel;

public final class LocationPermissionSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState hasLocationPermission;
    public final androidx.activity.compose.ManagedActivityResultLauncher permissionLauncher;
    public final RideViewModel viewModel;

    public LocationPermissionSuspend(RideViewModel rideViewModel, androidx.activity.compose.ManagedActivityResultLauncher permissionLauncher, androidx.compose.runtime.MutableState hasLocationPermission, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.viewModel = rideViewModel;
        this.permissionLauncher = permissionLauncher;
        this.hasLocationPermission = hasLocationPermission;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new LocationPermissionSuspend(this.viewModel, this.permissionLauncher, this.hasLocationPermission, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is passed to create without a cast here, and create ignores it in any case.
        LocationPermissionSuspend action = (LocationPermissionSuspend) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The state is read when the body runs, not when it is built, so an update made in between
        // decides which branch is taken.
        if (((Boolean) this.hasLocationPermission.getValue()).booleanValue()) {
            this.viewModel.startLocationUpdatesIfPermitted();
        } else {
            // Only starts the request; the user's answer arrives through the launcher's own result
            // callback, not in this body.
            this.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
        }
        return kotlin.Unit.INSTANCE;
    }
}
