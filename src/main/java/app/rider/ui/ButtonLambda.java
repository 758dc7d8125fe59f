/*
 * Renders one of two route composables from a stored set of callbacks and view models, so Compose
 * can call it again with only a composer when it restarts that part of the UI. The constructor
 * chosen fixes kind: 0 runs MapPickerRoute and 1 runs LocationSearchRoute, both from
 * AccountScreenKt with the same seven arguments. The integer Compose passes in is cast and then
 * ignored, and the flags handed on come from the stored changed value instead.
 */
package app.rider.ui;

import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.RideViewModel;

public final class ButtonLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onResetToHome;
    /**
     * Flags captured when this lambda was built; invoke reuses them on every call rather than the
     * integer Compose passes in.
     */
    public final int changed;
    public final FavoritesViewModel favoritesViewModel;
    public final LanguageViewModel languageViewModel;
    public final RideViewModel rideViewModel;

    /**
     * Builds kind 0. The two constructors take the favorites and language view models in opposite
     * order, and that order alone picks which overload Java calls and so which route is shown.
     */
    public ButtonLambda(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onResetToHome, RideViewModel rideViewModel, FavoritesViewModel favoritesViewModel, LanguageViewModel languageViewModel, int changed) {
        this.kind = 0;
        this.onBack = onBack;
        this.onResetToHome = onResetToHome;
        this.rideViewModel = rideViewModel;
        this.favoritesViewModel = favoritesViewModel;
        this.languageViewModel = languageViewModel;
        this.changed = changed;
    }

    /**
     * Kind 1, which shows LocationSearchRoute instead of MapPickerRoute.
     */
    public ButtonLambda(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onResetToHome, RideViewModel rideViewModel, LanguageViewModel languageViewModel, FavoritesViewModel favoritesViewModel, int changed) {
        this.kind = 1;
        this.onBack = onBack;
        this.onResetToHome = onResetToHome;
        this.rideViewModel = rideViewModel;
        this.languageViewModel = languageViewModel;
        this.favoritesViewModel = favoritesViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the composer is used; the following cast of the second argument throws if it is not
        // an Integer, but its value is dropped.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.kind) {
            case 0: {
                // Sets the lowest bit of the stored flags and lets updateChangedFlags adjust them
                // before the route composable is entered again.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountScreenKt.MapPickerRoute(changedFlags, composer, this.onBack, this.onResetToHome, this.favoritesViewModel, this.languageViewModel, this.rideViewModel);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountScreenKt.LocationSearchRoute(changedFlags, composer, this.onBack, this.onResetToHome, this.favoritesViewModel, this.languageViewModel, this.rideViewModel);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
