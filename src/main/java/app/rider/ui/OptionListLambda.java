/*
 * Holds the arguments of one showRideOptions call so it can be called again with a new composer.
 * These are the selected ride option, two lists, a title, a select callback and strings. Both mode
 * branches make the identical call.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class OptionListLambda implements Function2 {
    public final ApiRideOption option;
    /**
     * items and options are stored as references, so any later change the caller makes to those
     * lists shows up in the next call.
     */
    public final List items;
    public final List options;
    public final String title;
    public final Function0 onSelect;
    public final LanguageViewModel strings;
    /**
     * flags holds the first call's changed word. invoke sets bit 0 before updateChangedFlags, so
     * for example 2 becomes 3.
     */
    public final int flags;
    /**
     * mode picks between two branches that behave the same.
     */
    public final int mode;

    public OptionListLambda(ApiRideOption option, List items, List options, String title, Function0 onSelect, LanguageViewModel strings, int flags, int mode) {
        this.mode = mode;
        this.option = option;
        this.items = items;
        this.options = options;
        this.title = title;
        this.onSelect = onSelect;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // flags gets its low bit set before updateChangedFlags. items and options are passed as
                // given, empty or not.
                AccountScreenKt.showRideOptions(this.option, this.items, this.options, this.title, this.onSelect, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                AccountScreenKt.showRideOptions(this.option, this.items, this.options, this.title, this.onSelect, this.strings, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        // Both branches break out to this single return instead of returning inside the switch.
        return Unit.INSTANCE;
    }
}
