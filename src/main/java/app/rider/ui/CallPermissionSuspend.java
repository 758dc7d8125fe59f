/*
 * One-shot coroutine body that either starts location updates or asks for fine location
 * permission, depending on a Compose state flag. invoke builds a fresh instance through create and
 * runs invokeSuspend once within the same call; because the body never suspends, the caller always
 * gets Unit back.
 */
package app.rider.ui;

import app.favorites.RideViewModel;

public final class CallPermissionSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState hasPermission;
    public final androidx.activity.compose.ManagedActivityResultLauncher permissionLauncher;
    public final RideViewModel viewModel;

    public CallPermissionSuspend(RideViewModel rideViewModel, androidx.activity.compose.ManagedActivityResultLauncher permissionLauncher, androidx.compose.runtime.MutableState hasPermission, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.viewModel = rideViewModel;
        this.permissionLauncher = permissionLauncher;
        this.hasPermission = hasPermission;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The first argument is ignored; only the captured view model, launcher and state carry
        // over into the copy bound to the new continuation.
        return new CallPermissionSuspend(this.viewModel, this.permissionLauncher, this.hasPermission, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CallPermissionSuspend action = (CallPermissionSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value handed to the coroutine is a failed result, before any side effect
        // happens.
        kotlin.ResultKt.throwOnFailure(result);
        // The state must hold a Boolean; when it is true the permission request is skipped and
        // updates start at once.
        if (((Boolean) this.hasPermission.getValue()).booleanValue()) {
            this.viewModel.startLocationUpdatesIfPermitted();
        } else {
            this.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
        }
        return kotlin.Unit.INSTANCE;
    }
}
