package app.driver;

import J.c0_2;

/**
 * Copies targetValue into valueState when the two differ, then lowers the flag through writeFlag.
 */
public final class SyncStateEffect extends V3.i_2 implements c4.e_2 {
    public final int targetValue;
    public final c0_2 valueState;
    public final c0_2 flagState;

    public SyncStateEffect(int i, c0_2 mutableState, c0_2 mutableState2, T3.d_2 continuation) {
        super(2, continuation);
        this.targetValue = i;
        this.valueState = mutableState;
        this.flagState = mutableState2;
    }

    @Override
    public final T3.d_2 create(Object obj, T3.d_2 continuation) {
        return new SyncStateEffect(this.targetValue, this.valueState, this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncStateEffect effect = (SyncStateEffect) create(obj, (T3.d_2) obj2);
        effect.invokeSuspend(P3.z_2.a);
        return P3.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        P3.a_2.f(obj);
        int current = ((Number) this.valueState.getValue()).intValue();
        // When the value already matches, the flag is left alone. Rerunning with an unchanged
        // target therefore never resets it.
        if (this.targetValue != current) {
            this.valueState.setValue(this.targetValue);
            RouteMapKt.writeFlag(this.flagState, false);
        }
        return P3.z_2.a;
    }
}
