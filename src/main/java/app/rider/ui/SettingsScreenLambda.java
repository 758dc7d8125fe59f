package app.rider.ui;

import kotlin.Unit;
import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.RideViewModel;
import app.favorites.SettingsViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws the whole AccountScreen with the captured callbacks and view models.
 */
public final class SettingsScreenLambda implements Function2 {
    public final Function0 onBack;
    public final Function0 onHelp;
    public final Function0 onPrivacy;
    public final Function0 onAbout;
    public final Function0 onLogout;
    public final Function0 onDelete;
    public final Function0 onRetry;
    public final AuthViewModel settings;
    public final RideViewModel profile;
    public final LanguageViewModel strings;
    public final SettingsViewModel session;
    public final int flags;
    public final int changed;

    public SettingsScreenLambda(Function0 onBack, Function0 onHelp, Function0 onPrivacy, Function0 onAbout, Function0 onLogout, Function0 onDelete, Function0 onRetry,
                                AuthViewModel settings, RideViewModel profile, LanguageViewModel strings, SettingsViewModel session, int flags, int changed) {
        this.onBack = onBack;
        this.onHelp = onHelp;
        this.onPrivacy = onPrivacy;
        this.onAbout = onAbout;
        this.onLogout = onLogout;
        this.onDelete = onDelete;
        this.onRetry = onRetry;
        this.settings = settings;
        this.profile = profile;
        this.strings = strings;
        this.session = session;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // flags gets its low bit set before updateChangedFlags. changed goes through it unchanged,
        // matching AccountScreen's two flag parameters.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The seven callbacks must stay in this order: back, help, privacy, about, logout, delete,
        // retry. Swapping two still compiles but rewires the buttons.
        AccountScreenKt.AccountScreen(this.onBack, this.onHelp, this.onPrivacy, this.onAbout, this.onLogout, this.onDelete, this.onRetry,
                this.settings, this.profile, this.strings, this.session, composer, changedFlags, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed));
        return Unit.INSTANCE;
    }
}
