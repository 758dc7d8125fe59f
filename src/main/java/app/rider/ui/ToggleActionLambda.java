/*
 * Repeats one toggle composable call with the stored enabled flag, key and action, choosing by
 * mode. A mode of 0 gives ToggleTag, 1 gives ToggleButton, and any other value gives ToggleChip.
 * The flag word is prepared once before the switch and shared by all three calls.
 */
package app.rider.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleActionLambda implements Function2 {
    public final boolean enabled;
    public final String key;
    public final Function0 action;
    public final int flags;
    /**
     * mode is fixed per instance, so one instance always draws the same kind of toggle.
     */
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Computed before the switch so every branch gets the same value. For example, flags 4
        // becomes updateChangedFlags(5).
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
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
        return Unit.INSTANCE;
    }
}
