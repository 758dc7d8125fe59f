package app.rider.ui;

import P3.Unit;
import app.favorites.LanguageViewModel;
import app.theme.AppTheme;
import c4.Function0;
import c4.Function2;

/**
 * Two content blocks for the account screen: mode 0 draws the help and privacy rows, and any other
 * mode draws the top bar.
 */
public final class AccountFooterLambda implements Function2 {
    public final LanguageViewModel strings;
    public final Function0 onAction;
    public final int mode;

    public AccountFooterLambda(LanguageViewModel strings, Function0 onAction, int mode) {
        this.mode = mode;
        this.strings = strings;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.mode) {
            case 0:
                J.p_2 composer = (J.p_2) composerObj;
                // The rows are skipped, with composer.Q() called instead, only when the low two
                // bits of changedObj equal 2 and composer.C() is true.
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer.C()) {
                    AccountScreenKt.SectionItem(W4.b_2.D(), this.strings.translate("account.helpCenter"), null, this.onAction, composer, 0, 4);
                    G.d1_2.c(null, 1, AppTheme.iconColor(composer), composer, 48, 1);
                    // Unlike the help row, this row gets null where onAction went, and a final
                    // flag of 12 instead of 4.
                    AccountScreenKt.SectionItem(A2.f.t(), this.strings.translate("account.privacyPolicy"), null, null, composer, 0, 12);
                } else {
                    composer.Q();
                }
                return Unit.a;
            default:
                J.p_2 composer2 = (J.p_2) composerObj;
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer2.C()) {
                    R.a_2 title = R.b_2.c(2095925711, composer2, new ScreenContentLambda2(this.strings, 24));
                    // onAction goes to the navigation icon. The title comes from strings under its
                    // own key.
                    R.a_2 navigationIcon = R.b_2.c(1847957517, composer2, new A3.G_2(this.onAction, 3));
                    float topBarDefault = G.H1_2.a;
                    G.v_2.b(title, null, navigationIcon, null, 0.0F, null, G.H1_2.a(c0.u_2.g, 0L, AppTheme.accentTone(composer2), composer2, 22), composer2, 390);
                } else {
                    composer2.Q();
                }
                return Unit.a;
        }
    }
}
