/*
 * Keeps the arguments of one VehicleInfoCard call and repeats that call with the composer it is
 * given. These are the ride option, enabled state, key, index, label, select callback and strings.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionRowLambda implements Function2 {
    public final ApiRideOption option;
    /**
     * enabled and index are primitives copied at construction, so each instance always draws the
     * same row.
     */
    public final boolean enabled;
    public final String key;
    public final int index;
    public final String label;
    public final Function0 onSelect;
    public final LanguageViewModel strings;
    public final int flags;

    public OptionRowLambda(ApiRideOption option, boolean enabled, String key, int index, String label, Function0 onSelect, LanguageViewModel strings, int flags) {
        this.option = option;
        this.enabled = enabled;
        this.key = key;
        this.index = index;
        this.label = label;
        this.onSelect = onSelect;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // changedObj is unboxed but not used. The row's flag word comes from the field, for
        // example flags 6 becomes updateChangedFlags(7).
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // flags gets its low bit set before updateChangedFlags. Every other value passes through unchanged.
        AccountScreenKt.VehicleInfoCard(this.option, this.enabled, this.key, this.index, this.label, this.onSelect, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
