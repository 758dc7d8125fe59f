package app.rider.ui;

public final class ConditionalInvokeSuspend extends V3.i_2 implements c4.e_2 {
    public final c4.a_2 fetchEstimatedArrivalTime;
    public final J.c0_2 isMapReady;

    public ConditionalInvokeSuspend(c4.a_2 fetchEstimatedArrivalTime, J.c0_2 isMapReady, T3.d_2 continuation) {
        super(2, continuation);
        this.fetchEstimatedArrivalTime = fetchEstimatedArrivalTime;
        this.isMapReady = isMapReady;
    }

    /**
     * The value argument is ignored. Only the continuation differs between copies.
     */
    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        J.c0_2 mapReady = this.isMapReady;
        return new ConditionalInvokeSuspend(this.fetchEstimatedArrivalTime, mapReady, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConditionalInvokeSuspend action = (ConditionalInvokeSuspend) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        // The estimate is fetched only if isMapReady reads true at the moment the body runs. When
        // it is false, nothing is retried from here.
        if (((Boolean) this.isMapReady.getValue()).booleanValue()) {
            this.fetchEstimatedArrivalTime.invoke();
        }
        return P3.z_2.a;
    }
}
