/*
 * Coroutine body that calls the stored estimated-arrival callback, but only while a Compose state
 * says the map is ready. invoke makes a fresh copy via create and runs it once without suspending.
 */
package app.rider.ui;

public final class ConditionalInvokeSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 fetchEstimatedArrivalTime;
    public final androidx.compose.runtime.MutableState isMapReady;

    public ConditionalInvokeSuspend(kotlin.jvm.functions.Function0 fetchEstimatedArrivalTime, androidx.compose.runtime.MutableState isMapReady, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fetchEstimatedArrivalTime = fetchEstimatedArrivalTime;
        this.isMapReady = isMapReady;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Carries over both captured values; the value argument from the coroutine machinery is
        // not used.
        return new ConditionalInvokeSuspend(this.fetchEstimatedArrivalTime, this.isMapReady, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConditionalInvokeSuspend action = (ConditionalInvokeSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Reads the state once per run; if it is false nothing happens, and this body does not try
        // again later.
        if (((Boolean) this.isMapReady.getValue()).booleanValue()) {
            this.fetchEstimatedArrivalTime.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
