/*
 * Calls either the login form or the register form again with the captured callbacks, view model
 * and strings, choosing by kind. A kind of 0 gives loginContent, and any other value gives
 * registerContent. Each call gets the composer passed to invoke, and changedObj is only unboxed.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.AuthViewModel;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AuthFormLambda implements Function2 {
    public final Function0 onDone;
    public final Function0 onBack;
    public final AuthViewModel authViewModel;
    public final LanguageViewModel strings;
    public final int flags;
    /**
     * kind is set once in the constructor and never changes, so an instance always draws the same
     * form.
     */
    public final int kind;

    public AuthFormLambda(Function0 onDone, Function0 onBack, AuthViewModel authViewModel, LanguageViewModel strings, int flags, int kind) {
        this.kind = kind;
        this.onDone = onDone;
        this.onBack = onBack;
        this.authViewModel = authViewModel;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                // changedObj is unboxed but its value plays no part. A null or non-Integer
                // argument still throws at that unboxing.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The low bit of flags is forced on before the value reaches updateChangedFlags.
                AccountScreenKt.loginContent(this.onDone, this.onBack, this.authViewModel, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Same flag handling as the login branch. For example, flags 0 becomes 1 before
                // updateChangedFlags.
                AccountScreenKt.registerContent(this.onDone, this.onBack, this.authViewModel, this.strings, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
