/*
 * Restartable composable lambda that calls one of three AccountScreenKt screens again with
 * arguments captured when it was built. The fields are typed Object so the same slots can carry
 * either view models and callbacks or plain text and styling, and kind decides how invoke casts
 * them back. Kind 0 shows showTextAction, kind 1 NotificationsScreen and any other kind
 * WalletScreen. The second constructor always yields kind 0, while the first takes kind from its
 * caller.
 */
package app.rider.ui;

import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.NotificationsViewModel;
import app.favorites.PaymentMethodViewModel;
import app.favorites.RideViewModel;

// The fields hold different values depending on kind.
public final class DialogLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object authViewModel;
    public final Object notificationsViewModel;
    public final Object onBack;
    public final int changed;
    public final Object paymentMethodViewModel;
    public final Object rideViewModel;

    /**
     * Stores arguments in fixed slots whatever kind is passed: rideViewModel may hold a callback
     * for kind 1 or an AuthViewModel for other kinds, and paymentMethodViewModel holds the
     * LanguageViewModel for kind 1. A wrong object for the chosen kind fails only later, with a
     * ClassCastException inside invoke.
     */
    public DialogLambda(kotlin.jvm.functions.Function0 onBack, Object rideViewModel, androidx.lifecycle.AndroidViewModel authViewModel, androidx.lifecycle.ViewModel notificationsViewModel, androidx.lifecycle.AndroidViewModel paymentMethodViewModel, int changed, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.rideViewModel = rideViewModel;
        this.authViewModel = authViewModel;
        this.notificationsViewModel = notificationsViewModel;
        this.paymentMethodViewModel = paymentMethodViewModel;
        this.changed = changed;
    }

    /**
     * Packs the text-action arguments into the view model slots: text goes in onBack, the
     * Function1 in authViewModel, label in rideViewModel, the style in notificationsViewModel and
     * the modifier in paymentMethodViewModel.
     */
    public DialogLambda(String text, kotlin.jvm.functions.Function1 onAction, String label, androidx.compose.ui.text.TextStyle textStyle, androidx.compose.ui.Modifier modifier, int changed) {
        this.kind = 0;
        this.onBack = text;
        this.authViewModel = onAction;
        this.rideViewModel = label;
        this.notificationsViewModel = textStyle;
        this.paymentMethodViewModel = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the composer is used; the second argument is cast to Integer and discarded, and the
        // stored changed value supplies the flags.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.kind) {
            case 0: {
                String text = (String) this.onBack;
                kotlin.jvm.functions.Function1 onAction = (kotlin.jvm.functions.Function1) this.authViewModel;
                String label = (String) this.rideViewModel;
                androidx.compose.ui.text.TextStyle textStyle = (androidx.compose.ui.text.TextStyle) this.notificationsViewModel;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.paymentMethodViewModel;
                // Sets the lowest bit of the captured flags before updateChangedFlags adjusts them
                // for the restart call.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountScreenKt.showTextAction(text, onAction, label, textStyle, modifier, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) this.onBack;
                // For kind 1 the rideViewModel slot is read as the navigate callback.
                kotlin.jvm.functions.Function0 onNavigate = (kotlin.jvm.functions.Function0) this.rideViewModel;
                AuthViewModel authViewModel = (AuthViewModel) this.authViewModel;
                NotificationsViewModel notificationsViewModel = (NotificationsViewModel) this.notificationsViewModel;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.paymentMethodViewModel;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountScreenKt.NotificationsScreen(onBack, onNavigate, authViewModel, notificationsViewModel, languageViewModel, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) this.onBack;
                // For the wallet screen the slots are crossed: the first constructor must receive
                // the AuthViewModel in its rideViewModel parameter and the RideViewModel in its
                // authViewModel parameter, or these casts throw.
                AuthViewModel authViewModel = (AuthViewModel) this.rideViewModel;
                RideViewModel rideViewModel = (RideViewModel) this.authViewModel;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.notificationsViewModel;
                PaymentMethodViewModel paymentMethodViewModel = (PaymentMethodViewModel) this.paymentMethodViewModel;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountScreenKt.WalletScreen(onBack, authViewModel, rideViewModel, languageViewModel, paymentMethodViewModel, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
