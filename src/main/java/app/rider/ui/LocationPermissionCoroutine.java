/*
 * Coroutine body that checks a permission flag and may launch a permission request. create builds
 * a fresh copy for each start, carrying the launcher and the state. invoke runs that copy's body
 * with Unit, so every start checks the permission state again.
 */
package app.rider.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that asks for fine location access only when hasLocationPermission reads false.
 */
public final class LocationPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.activity.compose.ManagedActivityResultLauncher launcher;
    public final androidx.compose.runtime.MutableState hasLocationPermission;

    public LocationPermissionCoroutine(androidx.activity.compose.ManagedActivityResultLauncher launcher, androidx.compose.runtime.MutableState hasLocationPermission, Continuation continuation) {
        super(2, continuation);
        this.launcher = launcher;
        this.hasLocationPermission = hasLocationPermission;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LocationPermissionCoroutine(this.launcher, this.hasLocationPermission, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LocationPermissionCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows only if the result is a failure. Since invoke passes Unit, this
        // passes on a normal start.
        ResultKt.throwOnFailure(result);
        if (!AccountScreenKt.booleanOf(this.hasLocationPermission)) {
            // The permission name goes to the launcher as its input. The granted or denied answer
            // goes to the callback the launcher was registered with, not to this body.
            this.launcher.launch("android.permission.ACCESS_FINE_LOCATION");
        }
        return Unit.INSTANCE;
    }
}
