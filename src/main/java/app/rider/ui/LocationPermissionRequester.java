/*
 * Coroutine body that starts a fine-location permission request only when the shared permission
 * flag reads false; a true flag leaves it with nothing to do.
 */
package app.rider.ui;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Behaves like LocationPermissionChecker: on each launch it passes the fine-location permission
 * name to the launcher's launch, but only while the permission flag is false.
 */
public final class LocationPermissionRequester extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Checked on every run and not changed here, so repeated runs keep requesting while the flag
     * stays false.
     */
    public final MutableState<Boolean> $hasLocationPermission$delegate;
    public final androidx.activity.compose.ManagedActivityResultLauncher $permissionLauncher;

    public LocationPermissionRequester(androidx.activity.compose.ManagedActivityResultLauncher permissionLauncher, MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$permissionLauncher = permissionLauncher;
        this.$hasLocationPermission$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Copies the launcher and the flag into a new instance tied to the given continuation;
        // invoke then runs that copy.
        return new LocationPermissionRequester(this.$permissionLauncher, this.$hasLocationPermission$delegate, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LocationPermissionRequester) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume before anything else happens.
        ResultKt.throwOnFailure(obj);
        if (!this.$hasLocationPermission$delegate.getValue().booleanValue()) {
            // The Android manifest name for precise location access; launch hands it to the
            // launcher and does not wait for the user's choice.
            this.$permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
        }
        return Unit.INSTANCE;
    }
}
