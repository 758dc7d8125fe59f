package app.rider.ui;

import P3.Unit;
import app.favorites.LanguageViewModel;
import c4.Function0;
import c4.Function2;
import java.util.List;

/**
 * Redraws the ride option list through showRideOptions.
 */
public final class OptionListLambda implements Function2 {
    public final ApiRideOption config;
    public final List items;
    public final List options;
    public final String title;
    public final Function0 onSelect;
    public final LanguageViewModel strings;
    public final int flags;
    public final int mode;

    public OptionListLambda(ApiRideOption config, List items, List options, String title, Function0 onSelect, LanguageViewModel strings, int flags, int mode) {
        this.mode = mode;
        this.config = config;
        this.items = items;
        this.options = options;
        this.title = title;
        this.onSelect = onSelect;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Both branches make the identical call with the same arguments, so any mode value gives
        // the same result.
        switch (this.mode) {
            case 0:
                J.p_2 composer = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                // flags gets its low bit set before J.d_2.c0. items and options are passed as
                // given, empty or not.
                AccountScreenKt.showRideOptions(this.config, this.items, this.options, this.title, this.onSelect, this.strings, composer, J.d_2.c0(this.flags | 1));
                break;
            default:
                J.p_2 composer2 = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                AccountScreenKt.showRideOptions(this.config, this.items, this.options, this.title, this.onSelect, this.strings, composer2, J.d_2.c0(this.flags | 1));
                break;
        }
        return Unit.a;
    }
}
