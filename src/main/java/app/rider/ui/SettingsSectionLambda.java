package app.rider.ui;

import P3.Unit;
import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import c4.Function0;
import c4.Function2;

/**
 * Recomposition callback for the account sign-in area. kind picks which form is drawn.
 */
public final class SettingsSectionLambda implements Function2 {
    public final Function0 content;
    public final Function0 footer;
    public final AuthViewModel settings;
    public final LanguageViewModel strings;
    public final int flags;
    public final int kind;

    public SettingsSectionLambda(Function0 content, Function0 footer, AuthViewModel settings, LanguageViewModel strings, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.footer = footer;
        this.settings = settings;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // kind 0 draws loginContent. Every other value, including negative ones, draws
        // registerContent with the same arguments.
        switch (this.kind) {
            case 0:
                J.p_2 composer = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                // The low bit of flags is forced on before the value reaches J.d_2.c0.
                AccountScreenKt.loginContent(this.content, this.footer, this.settings, this.strings, composer, J.d_2.c0(this.flags | 1));
                return Unit.a;
            default:
                J.p_2 composer2 = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                AccountScreenKt.registerContent(this.content, this.footer, this.settings, this.strings, composer2, J.d_2.c0(this.flags | 1));
                return Unit.a;
        }
    }
}
