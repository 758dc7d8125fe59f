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
	public final int dialogProperties;

	public ThemedContentLambda(int dialogProperties, int kind, Object content) {
		this.kind = kind;
		this.content = content;
		this.dialogProperties = dialogProperties;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		Integer changed = (Integer) changedArg;
		int newDialogProperties;
		switch (kind) {
			case 0:
				changed.intValue();
				// For every kind, dialogProperties is passed on with bit 0 set through updateChangedFlags,
				// whatever changed holds.
				newDialogProperties = RecomposeScopeImplKt.updateChangedFlags(dialogProperties | 1);
				AuthScreenKt.AuthScreen((AuthViewModel) content, composer, newDialogProperties);
				break;
			case 1:
				changed.intValue();
				newDialogProperties = RecomposeScopeImplKt.updateChangedFlags(dialogProperties | 1);
				Strings.SecurityContent((AuthViewModel) content, composer, newDialogProperties);
				break;
			default:
				Modifier modifier = (Modifier) content;
				newDialogProperties = RecomposeScopeImplKt.updateChangedFlags(dialogProperties | 1);
				RiderScreenKt.RiderScreen(modifier, composer, newDialogProperties, 0);
		}

		return kotlin.Unit.INSTANCE;
	}
}
