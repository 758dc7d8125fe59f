package app.navigation;

import app.auth.AuthScreenKt;
import app.favorites.AuthViewModel;
import app.driver.RiderScreenKt;

/**
 * Composable body picked by kind. Kinds 0 and 1 need an AuthViewModel as content, and any other
 * kind needs a V.o_2, or the cast throws.
 */
public final class ThemedContentLambda implements c4.e_2 {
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
		J.p_2 composer = (J.p_2) composerArg;
		Integer changed = (Integer) changedArg;
		int newDialogProperties;
		switch (kind) {
			case 0:
				changed.intValue();
				// For every kind, dialogProperties is passed on with bit 0 set through J.d_2.c0,
				// whatever changed holds.
				newDialogProperties = J.d_2.c0(dialogProperties | 1);
				AuthScreenKt.AuthScreen((AuthViewModel) content, composer, newDialogProperties);
				break;
			case 1:
				changed.intValue();
				newDialogProperties = J.d_2.c0(dialogProperties | 1);
				Strings.SignInLink((AuthViewModel) content, composer, newDialogProperties);
				break;
			default:
				V.o_2 modifier = (V.o_2) content;
				newDialogProperties = J.d_2.c0(dialogProperties | 1);
				RiderScreenKt.RiderScreen(modifier, composer, newDialogProperties);
		}

		return P3.z_2.a;
	}
}
