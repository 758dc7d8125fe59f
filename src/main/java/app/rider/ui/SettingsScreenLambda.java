/*
 * Captures the seven navigation callbacks, the auth, ride and settings view models, strings and
 * two flag words of one AccountScreen call. It repeats that call for the composer given to invoke.
 * changedObj is only unboxed, and the flags come from the fields.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.RideViewModel;
import app.favorites.SettingsViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenLambda implements Function2 {
    public final Function0 onBack;
    public final Function0 onLogout;
    public final Function0 onSavedPlaces;
    public final Function0 onOfflineMaps;
    public final Function0 onHelpCenter;
    public final Function0 onSecurity;
    public final Function0 onNotifications;
    /**
     * The view models are passed through untouched, and this class reads none of them.
     */
    public final AuthViewModel authViewModel;
    public final RideViewModel rideViewModel;
    public final LanguageViewModel strings;
    public final SettingsViewModel settingsViewModel;
    public final int flags;
    /**
     * Example: flags 8 is passed as updateChangedFlags(9), while changed 8 is passed as
     * updateChangedFlags(8).
     */
    public final int changed;

    /**
     * Every field is final and set only here, so one instance always rebuilds the same screen
     * call.
     */
    public SettingsScreenLambda(Function0 onBack, Function0 onLogout, Function0 onSavedPlaces, Function0 onOfflineMaps, Function0 onHelpCenter, Function0 onSecurity, Function0 onNotifications,
                                AuthViewModel authViewModel, RideViewModel rideViewModel, LanguageViewModel strings, SettingsViewModel settingsViewModel, int flags, int changed) {
        this.onBack = onBack;
        this.onLogout = onLogout;
        this.onSavedPlaces = onSavedPlaces;
        this.onOfflineMaps = onOfflineMaps;
        this.onHelpCenter = onHelpCenter;
        this.onSecurity = onSecurity;
        this.onNotifications = onNotifications;
        this.authViewModel = authViewModel;
        this.rideViewModel = rideViewModel;
        this.strings = strings;
        this.settingsViewModel = settingsViewModel;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // changedObj is unboxed but its value is not used.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // flags gets its low bit set before updateChangedFlags. changed goes through it unchanged,
        // matching AccountScreen's two flag parameters.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The seven callbacks must stay in this order: back, logout, saved places, offline maps,
        // help centre, security, notifications. Swapping two still compiles but rewires the buttons.
        AccountScreenKt.AccountScreen(this.onBack, this.onLogout, this.onSavedPlaces, this.onOfflineMaps, this.onHelpCenter, this.onSecurity, this.onNotifications,
                this.authViewModel, this.rideViewModel, this.strings, this.settingsViewModel, composer, changedFlags, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed));
        return Unit.INSTANCE;
    }
}
