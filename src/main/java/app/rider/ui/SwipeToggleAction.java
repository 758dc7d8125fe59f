/*
 * Callback that settles a two-way toggle, updating a Boolean state and, in one kind, resetting a
 * float offset.
 */
package app.rider.ui;

public final class SwipeToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Read as a Boolean in kind 0 but as a Number offset in the other kind, so its content must
     * match the kind chosen.
     */
    public final androidx.compose.runtime.MutableState selectedIsLeft;
    public final androidx.compose.runtime.MutableState offsetX;

    public SwipeToggleAction(androidx.compose.runtime.MutableState selectedIsLeft, androidx.compose.runtime.MutableState offsetX, int kind) {
        this.kind = kind;
        this.selectedIsLeft = selectedIsLeft;
        this.offsetX = offsetX;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 only ever turns the second state to false, and only when the first one is
                // false; otherwise nothing changes.
                if (!((Boolean) this.selectedIsLeft.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState mutableState = this.selectedIsLeft;
                // A positive offset flips a true flag to false and a negative one flips a false
                // flag to true, while 0 changes nothing; for example, offset 12.0 with the flag
                // true ends with the flag false and the offset back at 0.0.
                if (((Number) mutableState.getValue()).floatValue() > 0.0f && ((Boolean) this.offsetX.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.FALSE);
                } else if (((Number) mutableState.getValue()).floatValue() < 0.0f && !((Boolean) this.offsetX.getValue()).booleanValue()) {
                    this.offsetX.setValue(Boolean.TRUE);
                }
                mutableState.setValue(Float.valueOf(0.0f));
                return kotlin.Unit.INSTANCE;
        }
    }
}
