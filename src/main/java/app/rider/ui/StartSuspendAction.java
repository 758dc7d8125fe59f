package app.rider.ui;

public final class StartSuspendAction extends V3.i_2 implements c4.e_2 {
    public final a0.p_2 viewModel;

    public StartSuspendAction(a0.p_2 target, T3.d_2 continuation) {
        super(2, continuation);

        this.viewModel = target;
    }

    /**
     * The value argument is ignored, and the copy shares the same target.
     */
    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        return new StartSuspendAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh copy's body at once and returns unit whatever the body yields.
        StartSuspendAction action = (StartSuspendAction) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        this.viewModel.b();
        return P3.z_2.a;
    }
}
