/*
 * Coroutine body that moves input focus to the captured FocusRequester when it runs.
 */
package app.rider.ui;

public final class StartSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public StartSuspendAction(androidx.compose.ui.focus.FocusRequester target, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.focusRequester = target;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new StartSuspendAction(this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh instance runs at once; with no suspension point the call always returns Unit.
        StartSuspendAction action = (StartSuspendAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The requester must already be attached to a focusable element in the composition for
        // this request to work.
        this.focusRequester.requestFocus();
        return kotlin.Unit.INSTANCE;
    }
}
