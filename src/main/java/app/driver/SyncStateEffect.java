/*
 * Copies a target integer into valueState when it differs from the current value, and in that case
 * also passes false to RouteMapKt.writeFlag for flagState. It runs as a coroutine body, once per
 * invoke and without suspending.
 */
package app.driver;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SyncStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int targetValue;
    public final MutableState valueState;
    public final MutableState flagState;

    public SyncStateEffect(int targetValue, MutableState valueState, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.targetValue = targetValue;
        this.valueState = valueState;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncStateEffect(this.targetValue, this.valueState, this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncStateEffect effect = (SyncStateEffect) create(obj, (Continuation) obj2);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // valueState must hold a Number; a null value would throw here.
        int current = ((Number) this.valueState.getValue()).intValue();
        // The write happens only on a change. A target of 3 against a current value of 3 does
        // nothing. A target of 3 against 2 writes 3 and then calls writeFlag, so running again
        // with the same target is a no-op.
        if (this.targetValue != current) {
            this.valueState.setValue(this.targetValue);
            RouteMapKt.writeFlag(this.flagState, false);
        }
        return Unit.INSTANCE;
    }
}
