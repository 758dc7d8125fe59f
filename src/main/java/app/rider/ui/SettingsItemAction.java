package app.rider.ui;

import kotlin.Unit;
import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws FavoritesScreen with the captured action, account and strings.
 */
public final class SettingsItemAction implements Function2 {
    public final Function0 action;
    public final FavoritesViewModel account;
    public final LanguageViewModel strings;
    public final int flags;
    public final int mode;

    public SettingsItemAction(Function0 action, FavoritesViewModel account, LanguageViewModel strings, int flags, int mode) {
        this.mode = mode;
        this.action = action;
        this.account = account;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Both branches make the same call, so mode does not change what is drawn. Any int is
        // accepted.
        switch (this.mode) {
            case 0:
                FavoritesUi.FavoritesScreen(this.action, this.account, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                FavoritesUi.FavoritesScreen(this.action, this.account, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
