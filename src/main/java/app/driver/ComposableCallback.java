package app.driver;

import com.brirotix.rider.shared.api.SupportMessage;

import app.favorites.LanguageViewModel;
import app.rider.ui.AccountScreenKt;
import app.rider.ui.PaymentOption;

/**
 * One restart callback shared by several composables. callerLabel picks the function to re-invoke,
 * and first, second and third are cast back to that function's parameter types. Any label other
 * than 0 to 2 reaches AuthChoiceScreen.
 */
public final class ComposableCallback implements c4.e_2 {
    public final int callerLabel;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public ComposableCallback(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.callerLabel = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        switch (this.callerLabel) {
            case 0:
                // changed | 1 sets the lowest bit before the mask is passed on, e.g. a mask of 4
                // becomes 5.
                SpeechMapKt.SpeechRecognizerInput((c4.c_2) this.first, (String) this.second, (V.o_2) this.third, composer, J.d_2.c0(this.changed | 1));
                return P3.z_2.a;
            case 1:
                AccountScreenKt.showSupportMessage((SupportMessage) this.first, (String) this.second, (c4.a_2) this.third, composer, J.d_2.c0(this.changed | 1));
                return P3.z_2.a;
            case 2:
                AccountScreenKt.PaymentMethodItem((PaymentOption) this.first, (LanguageViewModel) this.second, (c4.a_2) this.third, composer, J.d_2.c0(this.changed | 1));
                return P3.z_2.a;
            default:
                AccountScreenKt.AuthChoiceScreen((c4.a_2) this.first, (c4.a_2) this.second, (LanguageViewModel) this.third, composer, J.d_2.c0(this.changed | 1));
                return P3.z_2.a;
        }
    }
}
