/*
 * Restarts one of four composables with the three arguments stored at construction, chosen by
 * callerLabel. When Compose calls invoke with a Composer, the stored objects are cast to that
 * composable's parameter types. The changed mask goes through updateChangedFlags.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.brirotix.rider.shared.api.SupportMessage;

import app.favorites.LanguageViewModel;
import app.rider.ui.AccountScreenKt;
import app.rider.ui.PaymentOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallback implements Function2 {
    public final int callerLabel;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public ComposableCallback(Object first, Object second, Object third, int changed, int callerLabel) {
        this.callerLabel = callerLabel;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Labels 0, 1 and 2 select specific composables. Any other value, negative ones included,
        // falls through to AuthChoiceScreen.
        switch (this.callerLabel) {
            case 0:
                // Each branch sets the lowest bit of the stored changed mask before passing it
                // through updateChangedFlags. The casts must match the label, or they throw
                // ClassCastException.
                SpeechMapKt.SpeechRecognizerInput((Function1) this.first, (String) this.second, (Modifier) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                AccountScreenKt.showSupportMessage((SupportMessage) this.first, (String) this.second, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                AccountScreenKt.PaymentMethodItem((PaymentOption) this.first, (LanguageViewModel) this.second, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                AccountScreenKt.AuthChoiceScreen((Function0) this.first, (Function0) this.second, (LanguageViewModel) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
