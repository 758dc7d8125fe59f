package app.navigation;

import app.auth.AuthScreenKt;
import app.favorites.AuthViewModel;
import app.driver.RiderScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Composable body picked by kind. Kinds 0 and 1 need an AuthViewModel as content, and any other
 * kind needs a Modifier, or the cast throws.
 */
public final class ThemedContentLambda implements kotlin.jvm.functions.Function2 {
	public final int kind;
	public final Object content;
	public final int changedFlags;

	public ThemedContentLambda(int changedFlags, int kind, Object content) {
		this.kind = kind;
		this.content = content;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		Integer changed = (Integer) changedArg;
		int newChanged;
		switch (kind) {
			case 0:
				changed.intValue();
				// For every kind, changedFlags is passed on with bit 0 set through updateChangedFlags,
				// whatever changed holds.
				newChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
				AuthScreenKt.AuthScreen((AuthViewModel) content, composer, newChanged);
				break;
			case 1:
				changed.intValue();
				newChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
				Strings.SecurityContent((AuthViewModel) content, composer, newChanged);
				break;
			default:
				Modifier modifier = (Modifier) content;
				newChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
				RiderScreenKt.RiderScreen(modifier, composer, newChanged, 0);
		}

		return kotlin.Unit.INSTANCE;
	}
}
