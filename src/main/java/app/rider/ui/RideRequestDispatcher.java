/*
 * Coroutine body that starts watching a ride once a request is in flight and a request object
 * exists. It clears the requesting flag and then calls the start-watching callback. With the flag
 * false or no request, it does nothing.
 */
package app.rider.ui;

import androidx.compose.runtime.MutableState;
import com.brirotix.rider.shared.models.RideRequest;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RideRequestDispatcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function0<Unit> $onStartWatching;
    public final MutableState<Boolean> $requestingRide$delegate;
    public final MutableState<RideRequest> $rideRequest$delegate;

    /**
     * The arguments come in the order requesting flag, request, continuation, callback, and create
     * keeps that order.
     */
    public RideRequestDispatcher(MutableState<Boolean> mutableState, MutableState<RideRequest> mutableState2, Continuation continuation, Function0<Unit> function0) {
        super(2, continuation);
        this.$requestingRide$delegate = mutableState;
        this.$rideRequest$delegate = mutableState2;
        this.$onStartWatching = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new RideRequestDispatcher(this.$requestingRide$delegate, this.$rideRequest$delegate, continuation, this.$onStartWatching);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RideRequestDispatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.$requestingRide$delegate.getValue().booleanValue() && this.$rideRequest$delegate.getValue() != null) {
            // The flag is cleared before the callback runs, so the callback and anything it
            // triggers already see requesting as false. A rerun of this body will not call it
            // again until the flag is set once more.
            this.$requestingRide$delegate.setValue(false);
            this.$onStartWatching.invoke();
        }
        return Unit.INSTANCE;
    }
}
