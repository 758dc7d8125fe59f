package app.rider.ui;

public final class SwipeToggleAction implements c4.a_2 {
    public final int kind;
    public final J.c0_2 selectedIsLeft;
    public final J.c0_2 offsetX;

    public SwipeToggleAction(J.c0_2 selectedIsLeft, J.c0_2 offsetX, int kind) {
        this.kind = kind;
        this.selectedIsLeft = selectedIsLeft;
        this.offsetX = offsetX;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0, both states hold Booleans. offsetX is only ever set to false, and
                // only while selectedIsLeft is false.
                if (!((Boolean) this.selectedIsLeft.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.FALSE);
                }
                return P3.z_2.a;
            default:
                // For other kinds, selectedIsLeft holds a Float distance and offsetX a Boolean. A
                // positive distance turns true into false, a negative one turns false into true,
                // and 0 changes nothing. The distance is always reset to 0.
                J.c0_2 mutableState = this.selectedIsLeft;
                if (((Number) mutableState.getValue()).floatValue() > 0.0f && ((Boolean) this.offsetX.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.FALSE);
                } else if (((Number) mutableState.getValue()).floatValue() < 0.0f && !((Boolean) this.offsetX.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.TRUE);
                }
                mutableState.setValue(Float.valueOf(0.0f));
                return P3.z_2.a;
        }
    }
}
