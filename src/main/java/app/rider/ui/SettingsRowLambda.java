package app.rider.ui;

import P3.Unit;
import app.favorites.FavoriteType;
import app.favorites.LanguageViewModel;
import c4.Function0;
import c4.Function2;

/**
 * Redraws FavoritesUi.LocationEditor. Every field is passed straight through in constructor order.
 */
public final class SettingsRowLambda implements Function2 {
    public final String title;
    public final c4.c_2 titleState;
    public final String subtitle;
    public final c4.c_2 subtitleState;
    public final String hint;
    public final c4.c_2 hintState;
    public final FavoriteType colors;
    public final c4.c_2 enabledState;
    public final double minValue;
    public final double maxValue;
    public final c4.f range;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;
    public final Function0 onClick;
    public final LanguageViewModel strings;
    public final int flags;
    public final int changed;

    public SettingsRowLambda(
            String title, c4.c_2 titleState, String subtitle, c4.c_2 subtitleState, String hint, c4.c_2 hintState, FavoriteType colors, c4.c_2 enabledState,
            double minValue, double maxValue, c4.f range, Function0 leadingIcon, Function0 trailingIcon, Function0 onClick, LanguageViewModel strings, int flags, int changed) {
        this.title = title;
        this.titleState = titleState;
        this.subtitle = subtitle;
        this.subtitleState = subtitleState;
        this.hint = hint;
        this.hintState = hintState;
        this.colors = colors;
        this.enabledState = enabledState;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.range = range;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.onClick = onClick;
        this.strings = strings;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        J.p_2 composer = (J.p_2) composerObj;
        ((Integer) changedObj).intValue();
        // Only the first flag word gets its low bit set. changed goes through J.d_2.c0 without it.
        int changedFlags = J.d_2.c0(this.flags | 1);
        // Argument order must match LocationEditor exactly: the title, subtitle and hint pairs,
        // colors, enabledState, min and max, range, the three callbacks, then strings.
        FavoritesUi.LocationEditor(
                this.title, this.titleState, this.subtitle, this.subtitleState, this.hint, this.hintState, this.colors, this.enabledState,
                this.minValue, this.maxValue, this.range, this.leadingIcon, this.trailingIcon, this.onClick, this.strings, composer, changedFlags, J.d_2.c0(this.changed));
        return Unit.a;
    }
}
