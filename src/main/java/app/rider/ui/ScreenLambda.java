/*
 * Restartable composable lambda that shows one of three screens: LocationSearchContent for kind 0,
 * RideTrackingScreen for kind 1 and PaymentMethodsScreen for any other kind. Each constructor
 * fixes kind and packs its view models into shared fields, and invoke casts them back according to
 * that kind. The integer Compose passes in is cast and ignored; the flags come from the stored
 * changed value with the lowest bit set.
 */
package app.rider.ui;

import app.favorites.AuthViewModel;
import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.PaymentMethodViewModel;
import app.favorites.RideViewModel;

// Which constructor was used decides the kind and what the shared fields hold.
public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Holds a FavoritesViewModel for kind 0, an AuthViewModel for kind 1 and a
     * PaymentMethodViewModel for kind 2, so its declared type is only the common ViewModel base.
     */
    public final androidx.lifecycle.ViewModel authViewModel;
    public final kotlin.jvm.functions.Function0 onBack;
    /**
     * Holds a Function0 callback for kinds 0 and 1 but the AuthViewModel for kind 2, which is why it
     * is typed Object.
     */
    public final Object onPaymentAdded;
    public final kotlin.jvm.functions.Function0 onResetToHome;
    public final LanguageViewModel languageViewModel;
    public final RideViewModel viewModel;
    public final int changed;

    /**
     * Kind 1 constructor. Java tells it apart from the kind 0 one only by parameter order:
     * AuthViewModel comes before RideViewModel here, while the kind 0 constructor takes a
     * FavoritesViewModel after it.
     */
    public ScreenLambda(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onResetToHome, kotlin.jvm.functions.Function0 onPaymentAdded, AuthViewModel authViewModel, RideViewModel rideViewModel, LanguageViewModel languageViewModel, int changed) {
        this.kind = 1;
        this.onBack = onBack;
        this.onResetToHome = onResetToHome;
        this.onPaymentAdded = onPaymentAdded;
        this.authViewModel = authViewModel;
        this.viewModel = rideViewModel;
        this.languageViewModel = languageViewModel;
        this.changed = changed;
    }

    public ScreenLambda(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onResetToHome, kotlin.jvm.functions.Function0 onPaymentAdded, RideViewModel rideViewModel, FavoritesViewModel favoritesViewModel, LanguageViewModel languageViewModel, int changed) {
        this.kind = 0;
        this.onBack = onBack;
        this.onResetToHome = onResetToHome;
        this.onPaymentAdded = onPaymentAdded;
        this.viewModel = rideViewModel;
        this.authViewModel = favoritesViewModel;
        this.languageViewModel = languageViewModel;
        this.changed = changed;
    }

    /**
     * Kind 2 has no third callback, so the AuthViewModel goes into onPaymentAdded and the
     * PaymentMethodViewModel into authViewModel.
     */
    public ScreenLambda(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onResetToHome, AuthViewModel authViewModel, RideViewModel rideViewModel, LanguageViewModel languageViewModel, PaymentMethodViewModel paymentMethodViewModel, int changed) {
        this.kind = 2;
        this.onBack = onBack;
        this.onResetToHome = onResetToHome;
        this.onPaymentAdded = authViewModel;
        this.viewModel = rideViewModel;
        this.languageViewModel = languageViewModel;
        this.authViewModel = paymentMethodViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The flag handling is the same in each branch: the lowest bit is set and
                // updateChangedFlags prepares the value for the restart call.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Narrowing back to FavoritesViewModel works because only the kind 0 constructor
                // stores that type here.
                FavoritesViewModel favoritesViewModel = (FavoritesViewModel) this.authViewModel;
                LanguageViewModel languageViewModel = this.languageViewModel;
                LocationSearchUi.LocationSearchContent(this.onBack, this.onResetToHome, (kotlin.jvm.functions.Function0) this.onPaymentAdded, this.viewModel, favoritesViewModel, languageViewModel, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RideViewModel rideViewModel = this.viewModel;
                LanguageViewModel languageViewModel = this.languageViewModel;
                // Both casts hold because the kind 1 constructor stored a callback in
                // onPaymentAdded and an AuthViewModel in authViewModel.
                AccountScreenKt.RideTrackingScreen(this.onBack, this.onResetToHome, (kotlin.jvm.functions.Function0) this.onPaymentAdded, (AuthViewModel) this.authViewModel, rideViewModel, languageViewModel, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LanguageViewModel languageViewModel = this.languageViewModel;
                PaymentMethodViewModel paymentMethodViewModel = (PaymentMethodViewModel) this.authViewModel;
                // Reads the crossed slots set by the kind 2 constructor, with onPaymentAdded as
                // the AuthViewModel and authViewModel as the PaymentMethodViewModel.
                AccountScreenKt.PaymentMethodsScreen(this.onBack, this.onResetToHome, (AuthViewModel) this.onPaymentAdded, this.viewModel, languageViewModel, paymentMethodViewModel, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
