/*
 * Hands the signed-in rider's id from a Compose state to the ride view model, as a two-argument
 * suspend lambda that MainShell's LaunchedEffect runs. invoke makes a fresh instance through
 * create and runs its body once, so the states are read at that moment, not when the lambda was
 * built.
 */
package app.rider.ui;

import app.favorites.RideViewModel;

public final class ApplyRiderIdSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState riderId;
    public final androidx.compose.runtime.MutableState token;
    public final RideViewModel viewModel;

    public ApplyRiderIdSuspend(androidx.compose.runtime.MutableState riderId, androidx.compose.runtime.MutableState token, kotlin.coroutines.Continuation continuation, RideViewModel rideViewModel) {
        super(2, continuation);

        this.riderId = riderId;
        this.token = token;
        this.viewModel = rideViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each call gets its own instance, carrying the same two states and view model and bound
        // to the new continuation.
        return new ApplyRiderIdSuspend(this.riderId, this.token, continuation, this.viewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ApplyRiderIdSuspend action = (ApplyRiderIdSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body has no suspension point, so it completes within this call and Unit is returned
        // directly.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String id = (String) this.riderId.getValue();
        // viewModel.riderId is set from riderId only when both states hold non-null strings. A null in
        // either leaves viewModel.riderId unchanged, and token's value is otherwise unused.
        if (id != null && ((String) this.token.getValue()) != null) {
            this.viewModel.riderId = id;
        }
        return kotlin.Unit.INSTANCE;
    }
}
