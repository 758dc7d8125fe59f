/*
 * Holds the arguments of one FavoritesScreen call so the screen can be called again with a new
 * composer. Both values of mode lead to the identical call.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws FavoritesScreen with the captured onBack, viewModel and strings.
 */
public final class FavoritesScreenLambda implements Function2 {
    public final Function0 onBack;
    public final FavoritesViewModel viewModel;
    public final LanguageViewModel strings;
    /**
     * flags is the changed word of the first call. invoke sets its low bit before
     * updateChangedFlags, so for example 4 becomes 5.
     */
    public final int flags;
    public final int mode;

    public FavoritesScreenLambda(Function0 onBack, FavoritesViewModel viewModel, LanguageViewModel strings, int flags, int mode) {
        this.mode = mode;
        this.onBack = onBack;
        this.viewModel = viewModel;
        this.strings = strings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // changedObj is unboxed but unused. The flag word comes from the captured field instead.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (this.mode) {
            case 0:
                FavoritesUi.FavoritesScreen(this.onBack, this.viewModel, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                FavoritesUi.FavoritesScreen(this.onBack, this.viewModel, this.strings, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
