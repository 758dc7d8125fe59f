package app.rider.ui;

import P3.ResultKt;
import P3.Unit;
import T3.Continuation;
import V3.SuspendLambda;
import c4.Function0;
import c4.Function2;
import n4.CoroutineScope;

/**
 * Suspend block that runs action at most once, and only if enabled is true when the block starts.
 */
public final class ConditionalActionCoroutine extends SuspendLambda implements Function2 {
    public final Function0 action;
    public final J.c0_2 enabled;

    public ConditionalActionCoroutine(Function0 action, J.c0_2 enabled, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same action and enabled holder.
        return new ConditionalActionCoroutine(this.action, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConditionalActionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.f(result);
        // enabled is read when the coroutine runs, not when it was built, so a later change still
        // counts. If it is false, nothing happens.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return Unit.a;
    }
}
