package app.rider.ui;

import kotlin.Unit;
import app.favorites.FavoriteType;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws FavoritesUi.LocationEditor. Every field is passed straight through in constructor order.
 */
public final class SettingsRowLambda implements Function2 {
    public final String title;
    public final kotlin.jvm.functions.Function1 titleState;
    public final String subtitle;
    public final kotlin.jvm.functions.Function1 subtitleState;
    public final String hint;
    public final kotlin.jvm.functions.Function1 hintState;
    public final FavoriteType colors;
    public final kotlin.jvm.functions.Function1 enabledState;
    public final double minValue;
    public final double maxValue;
    public final kotlin.jvm.functions.Function3 range;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;
    public final Function0 onClick;
    public final LanguageViewModel strings;
    public final int flags;
    public final int changed;

    public SettingsRowLambda(
            String title, kotlin.jvm.functions.Function1 titleState, String subtitle, kotlin.jvm.functions.Function1 subtitleState, String hint, kotlin.jvm.functions.Function1 hintState, FavoriteType colors, kotlin.jvm.functions.Function1 enabledState,
            double minValue, double maxValue, kotlin.jvm.functions.Function3 range, Function0 leadingIcon, Function0 trailingIcon, Function0 onClick, LanguageViewModel strings, int flags, int changed) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only the first flag word gets its low bit set. changed goes through updateChangedFlags without it.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Argument order must match LocationEditor exactly: the title, subtitle and hint pairs,
        // colors, enabledState, min and max, range, the three callbacks, then strings.
        FavoritesUi.LocationEditor(
                this.title, this.titleState, this.subtitle, this.subtitleState, this.hint, this.hintState, this.colors, this.enabledState,
                this.minValue, this.maxValue, this.range, this.leadingIcon, this.trailingIcon, this.onClick, this.strings, composer, changedFlags, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed));
        return Unit.INSTANCE;
    }
}
