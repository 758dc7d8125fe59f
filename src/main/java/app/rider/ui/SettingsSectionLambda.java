package app.rider.ui;

import kotlin.Unit;
import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The low bit of flags is forced on before the value reaches updateChangedFlags.
                AccountScreenKt.loginContent(this.content, this.footer, this.settings, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                AccountScreenKt.registerContent(this.content, this.footer, this.settings, this.strings, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
