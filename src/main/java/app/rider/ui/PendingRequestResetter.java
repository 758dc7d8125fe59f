/*
 * Coroutine body that ends a pending-submit state once a ride id exists. When the flag is true and
 * the id is non-null it sets the flag back to false; otherwise both states are left untouched.
 */
package app.rider.ui;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PendingRequestResetter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState<Boolean> $pendingSubmit$delegate;
    /**
     * Only tested for null here; its value is never used or changed.
     */
    public final MutableState<String> $rideId$delegate;

    public PendingRequestResetter(MutableState<Boolean> mutableState, MutableState<String> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$pendingSubmit$delegate = mutableState;
        this.$rideId$delegate = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each run gets a fresh instance holding the same two states.
        return new PendingRequestResetter(this.$pendingSubmit$delegate, this.$rideId$delegate, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PendingRequestResetter) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Pending true with a null id keeps waiting. Pending true with any id, even an empty
        // string, clears the flag. Pending false does nothing.
        if (this.$pendingSubmit$delegate.getValue().booleanValue() && this.$rideId$delegate.getValue() != null) {
            this.$pendingSubmit$delegate.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
