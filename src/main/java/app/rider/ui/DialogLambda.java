package app.rider.ui;

import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import viewmodel.NotificationsViewModel;
import app.favorites.PaymentMethodViewModel;
import app.favorites.RideViewModel;

// The fields hold different values depending on kind.
public final class DialogLambda implements c4.e_2 {
    public final int kind;
    public final Object authViewModel;
    public final Object notificationsViewModel;
    public final Object onBack;
    public final int changed;
    public final Object paymentMethodViewModel;
    public final Object rideViewModel;

    /**
     * Used for kinds 1 and above. Passing kind 0 makes invoke cast the callback to String and
     * throw. For kind 1, rideViewModel holds the navigate callback and paymentMethodViewModel
     * holds the LanguageViewModel.
     */
    public DialogLambda(c4.a_2 onBack, Object rideViewModel, androidx.lifecycle.a_2 authViewModel, androidx.lifecycle.S_2 notificationsViewModel, androidx.lifecycle.a_2 paymentMethodViewModel, int changed, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.rideViewModel = rideViewModel;
        this.authViewModel = authViewModel;
        this.notificationsViewModel = notificationsViewModel;
        this.paymentMethodViewModel = paymentMethodViewModel;
        this.changed = changed;
    }

    /**
     * Kind 0: text, callback, label, style and modifier are parked in the view-model-named fields
     * and cast back in invoke's case 0.
     */
    public DialogLambda(String text, c4.c_2 onAction, String label, D0.L_2 textStyle, V.o_2 modifier, int changed) {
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
        // changedArg is only cast-checked below. A null or non-Integer value throws, and its
        // number is never used.
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.kind) {
            case 0: {
                String text = (String) this.onBack;
                c4.c_2 onAction = (c4.c_2) this.authViewModel;
                String label = (String) this.rideViewModel;
                D0.L_2 textStyle = (D0.L_2) this.notificationsViewModel;
                V.o_2 modifier = (V.o_2) this.paymentMethodViewModel;
                // Bit 0 is always set on the stored flags. For example, changed 2 becomes 3.
                int changedFlags = J.d_2.c0(this.changed | 1);
                AccountScreenKt.showTextAction(text, onAction, label, textStyle, modifier, composer, changedFlags);
                return P3.z_2.a;
            }
            case 1: {
                c4.a_2 onBack = (c4.a_2) this.onBack;
                c4.a_2 onNavigate = (c4.a_2) this.rideViewModel;
                AuthViewModel authViewModel = (AuthViewModel) this.authViewModel;
                NotificationsViewModel notificationsViewModel = (NotificationsViewModel) this.notificationsViewModel;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.paymentMethodViewModel;
                int changedFlags = J.d_2.c0(this.changed | 1);
                AccountScreenKt.NotificationsScreen(onBack, onNavigate, authViewModel, notificationsViewModel, languageViewModel, composer, changedFlags);
                return P3.z_2.a;
            }
            default: {
                // For kinds other than 0 and 1, rideViewModel holds the AuthViewModel,
                // authViewModel holds the RideViewModel, and notificationsViewModel holds the
                // LanguageViewModel. Keep these casts in step with the constructor arguments.
                c4.a_2 onBack = (c4.a_2) this.onBack;
                AuthViewModel authViewModel = (AuthViewModel) this.rideViewModel;
                RideViewModel rideViewModel = (RideViewModel) this.authViewModel;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.notificationsViewModel;
                PaymentMethodViewModel paymentMethodViewModel = (PaymentMethodViewModel) this.paymentMethodViewModel;
                int changedFlags = J.d_2.c0(this.changed | 1);
                AccountScreenKt.WalletScreen(onBack, authViewModel, rideViewModel, languageViewModel, paymentMethodViewModel, composer, changedFlags);
                return P3.z_2.a;
            }
        }
    }
}
