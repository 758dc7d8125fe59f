package app.rider.ui;

import P3.Unit;
import c4.Function0;
import c4.Function2;

/**
 * Redraws one toggle control. mode chooses which variant.
 */
public final class ToggleActionLambda implements Function2 {
    public final boolean enabled;
    public final String key;
    public final Function0 action;
    public final int flags;
    public final int mode;

    public ToggleActionLambda(boolean enabled, String key, Function0 action, int flags, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.key = key;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        J.p_2 composer = (J.p_2) composerObj;
        ((Integer) changedObj).intValue();
        // Computed once before the switch, so all three variants get identical flags.
        int changed = J.d_2.c0(this.flags | 1);
        // 0 is ToggleTag and 1 is ToggleButton. Every other value falls through to ToggleChip.
        switch (this.mode) {
            case 0:
                AccountScreenKt.ToggleTag(this.enabled, this.key, this.action, composer, changed);
                break;
            case 1:
                AccountScreenKt.ToggleButton(this.enabled, this.key, this.action, composer, changed);
                break;
            default:
                AccountScreenKt.ToggleChip(this.enabled, this.key, this.action, composer, changed);
                break;
        }
        return Unit.a;
    }
}
