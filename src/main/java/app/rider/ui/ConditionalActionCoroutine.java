/*
 * Coroutine body that runs action once, and only if enabled holds true when the body runs. create
 * copies the two captured values into a fresh instance for each start. invoke starts that instance
 * with Unit as its result.
 */
package app.rider.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final androidx.compose.runtime.MutableState enabled;

    public ConditionalActionCoroutine(Function0 action, androidx.compose.runtime.MutableState enabled, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored. The new instance takes only action, enabled and the
        // continuation.
        return new ConditionalActionCoroutine(this.action, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConditionalActionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // enabled is read when the body runs, not when the coroutine was built, so a change made
        // before the start is seen here. The cast needs the state to hold a Boolean.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
