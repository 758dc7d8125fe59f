package app.rider.ui;

public final class FieldLambda implements c4.e_2 {
    public final String label;
    public final c4.a_2 onClick;
    public final V.o_2 modifier;
    public final boolean showChevron;
    public final i0.f state;
    public final int changed;

    public FieldLambda(i0.f state, String label, V.o_2 modifier, boolean showChevron, c4.a_2 onClick, int changed) {
        this.state = state;
        this.label = label;
        this.modifier = modifier;
        this.showChevron = showChevron;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * Every call redraws the option card from the same captured values.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is only cast-checked below. A null or non-Integer value throws.
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is always set. For example, changed 0 becomes 1 and changed 6 becomes 7.
        int changedFlags = J.d_2.c0(1 | this.changed);
        i0.f state = this.state;
        String label = this.label;
        boolean showChevron = this.showChevron;
        c4.a_2 onClick = this.onClick;
        AccountScreenKt.showOptionCard(state, label, this.modifier, showChevron, onClick, composer, changedFlags);
        return P3.z_2.a;
    }
}
