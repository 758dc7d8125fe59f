package app.rider.ui;

import P3.ResultKt;
import P3.Unit;
import T3.Continuation;
import V3.SuspendLambda;
import c4.Function2;
import n4.CoroutineScope;

/**
 * Suspend block that asks for fine location access only when enabledState reads false.
 */
public final class LocationPermissionCoroutine extends SuspendLambda implements Function2 {
    public final c.f launcher;
    public final J.c0_2 enabledState;

    public LocationPermissionCoroutine(c.f launcher, J.c0_2 enabledState, Continuation continuation) {
        super(2, continuation);
        this.launcher = launcher;
        this.enabledState = enabledState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Every launch gets a fresh instance that shares the same launcher and state holder.
        return new LocationPermissionCoroutine(this.launcher, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LocationPermissionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.f(result);
        // Checked when the block runs. If booleanOf already returns true, no request is made.
        if (!AccountScreenKt.booleanOf(this.enabledState)) {
            this.launcher.R("android.permission.ACCESS_FINE_LOCATION");
        }
        return Unit.a;
    }
}
