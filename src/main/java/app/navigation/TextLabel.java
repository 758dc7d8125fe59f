package app.navigation;

import G.A1_2;

import app.theme.AppTheme;
import app.theme.ThemeColors;

/**
 * Text label drawn in one of six styles picked by variant. selected changes the font weight in
 * variant 0 and the color in every other variant.
 */
public final class TextLabel implements c4.e_2 {
	public final int variant;
	public final boolean selected;
	public final String text;

	/**
	 * The two-argument form always uses variant 0.
	 */
	public TextLabel(String text, boolean selected) {
		this.variant = 0;
		this.text = text;
		this.selected = selected;
	}

	public TextLabel(boolean selected, String text, int variant) {
		this.variant = variant;
		this.selected = selected;
		this.text = text;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		J.p_2 composer;
		int event;
		long color;
		long fontSize;
		I0.y_2 fontWeight;
		V.o_2 modifier;
		switch (variant) {
			case 0:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				// When the low two bits of the changed flags equal 2 and composer.C() is true,
				// nothing is drawn and Q() is called instead. Every variant repeats this check.
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				// Only variant 0 varies font weight with selected. It uses 12 units via e4.a_2.A,
				// with no modifier and no explicit color.
				fontSize = e4.a_2.A(12);
				fontWeight = selected ? I0.y_2.j : I0.y_2.h;
				A1_2.b(text, null, 0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131030);
				break;
			case 1:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				// Both branches open a group with V and close it with q(false). Only the
				// unselected branch reads a composer-dependent tint inside the group.
				if (selected) {
					composer.V(-146023222);
					composer.q(false);
					color = AppTheme.onPrimaryColor;
				} else {
					composer.V(-146022862);
					color = AppTheme.rippleTint(composer);
					composer.q(false);
				}

				fontSize = AppTheme.FontSizeNarrow;
				fontWeight = I0.y_2.i;
				modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
				A1_2.b(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
				break;
			case 2:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				if (selected) {
					composer.V(-1905696441);
					composer.q(false);
					color = AppTheme.whiteColor;
				} else {
					composer.V(-1905695952);
					color = ((ThemeColors) composer.l(AppTheme.rippleColors)).primary;
					composer.q(false);
				}

				// Variant 2 uses 13 units rather than FontSizeNarrow. Its unselected color is
				// primary from the ThemeColors provided through composer.l.
				fontSize = e4.a_2.A(13);
				fontWeight = I0.y_2.i;
				modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
				A1_2.b(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
				break;
			case 3:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				// Variants 3 and 4 behave the same and leave font weight unset. The unselected
				// color is outlineTint.
				fontSize = AppTheme.FontSizeNarrow;
				if (selected) {
					composer.V(793712141);
					composer.q(false);
					color = AppTheme.onPrimaryColor;
				} else {
					composer.V(793712499);
					color = AppTheme.outlineTint(composer);
					composer.q(false);
				}

				modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
				A1_2.b(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
				break;
			case 4:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				fontSize = AppTheme.FontSizeNarrow;
				if (selected) {
					composer.V(-1611184572);
					composer.q(false);
					color = AppTheme.onPrimaryColor;
				} else {
					composer.V(-1611184214);
					color = AppTheme.outlineTint(composer);
					composer.q(false);
				}

				modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
				A1_2.b(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
				break;
			default:
				composer = (J.p_2) composerArg;
				event = ((Integer) changedArg).intValue();
				if ((event & 3) == 2 && composer.C()) {
					composer.Q();
					break;
				}

				if (selected) {
					composer.V(1918114705);
					composer.q(false);
					color = AppTheme.onPrimaryColor;
				} else {
					composer.V(1918115065);
					color = AppTheme.rippleTint(composer);
					composer.q(false);
				}

				fontSize = AppTheme.FontSizeNarrow;
				fontWeight = I0.y_2.i;
				modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
				A1_2.b(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
		}

		return P3.z_2.a;
	}
}
