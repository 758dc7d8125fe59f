/*
 * Draws one line of text as a composable lambda, with a style picked by the variant fixed at
 * construction and the selected flag choosing color or weight. Each call casts its two arguments
 * to the composer and the changed flags, may skip drawing, and otherwise passes text, modifier,
 * color, size and weight to ComposerCalls.Text. Variant 1 and the default draw alike, as do
 * variants 3 and 4; variant 2 differs from variant 1 only in its colors and size.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.rider.ui.ComposerCalls;

import app.theme.AppTheme;
import app.theme.ThemeColors;

public final class TextLabel implements kotlin.jvm.functions.Function2 {
	/**
	 * Chooses the style branch in invoke; values 0 to 4 have their own case and any other value
	 * takes the default.
	 */
	public final int variant;
	public final boolean selected;
	public final String text;

	/**
	 * Always builds variant 0; note the three-argument form takes selected before text, the
	 * opposite order.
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
		Composer composer;
		int changed;
		// Color and font size travel as packed long values, as Compose's color and text unit types
		// do.
		long color;
		long fontSize;
		FontWeight fontWeight;
		Modifier modifier;
		switch (variant) {
			case 0:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				// When the low two bits of the changed flags equal 2 and the composer is skipping,
				// nothing is drawn and skipToGroupEnd() is called instead. Every variant repeats this check.
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				// Only variant 0 varies font weight with selected. It uses 12 units via getSp,
				// with no modifier and no explicit color.
				fontSize = TextUnitKt.getSp(12);
				fontWeight = selected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getNormal();
				// Besides the text, only the font size and weight are supplied; modifier and color
				// go in as null and 0L.
				ComposerCalls.Text(text, null, 0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131030);
				break;
			case 1:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				// Each branch opens and closes its own replace group, so flipping selected swaps
				// the group rather than reusing the other branch's slots; the unselected branch
				// reads rippleTint inside its group because that call goes through the composer.
				if (selected) {
					composer.startReplaceGroup(-146023222);
					composer.endReplaceGroup();
					color = AppTheme.onPrimaryColor;
				} else {
					composer.startReplaceGroup(-146022862);
					color = AppTheme.rippleTint(composer);
					composer.endReplaceGroup();
				}

				fontSize = AppTheme.FontSizeNarrow;
				fontWeight = FontWeight.Companion.getMedium();
				// Padding is built on the empty Modifier.Companion, so no outer modifier is
				// carried into the label.
				modifier = ComposerCalls.padding(Modifier.Companion, 16, 8);
				ComposerCalls.Text(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
				break;
			case 2:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				if (selected) {
					composer.startReplaceGroup(-1905696441);
					composer.endReplaceGroup();
					color = AppTheme.whiteColor;
				} else {
					composer.startReplaceGroup(-1905695952);
					// Reads the ThemeColors provided through the rippleColors composition local
					// and takes its primary color.
					color = ((ThemeColors) composer.consume(AppTheme.rippleColors)).primary;
					composer.endReplaceGroup();
				}

				// Variant 2 uses 13 units rather than FontSizeNarrow. Its unselected color is
				// primary from the ThemeColors provided through composer.consume.
				fontSize = TextUnitKt.getSp(13);
				fontWeight = FontWeight.Companion.getMedium();
				modifier = ComposerCalls.padding(Modifier.Companion, 16, 8);
				ComposerCalls.Text(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
				break;
			case 3:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				// Variants 3 and 4 use outlineTint when unselected and pass null for font weight,
				// unlike the other padded variants.
				fontSize = AppTheme.FontSizeNarrow;
				if (selected) {
					composer.startReplaceGroup(793712141);
					composer.endReplaceGroup();
					color = AppTheme.onPrimaryColor;
				} else {
					composer.startReplaceGroup(793712499);
					color = AppTheme.outlineTint(composer);
					composer.endReplaceGroup();
				}

				modifier = ComposerCalls.padding(Modifier.Companion, 16, 8);
				ComposerCalls.Text(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
				break;
			case 4:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				fontSize = AppTheme.FontSizeNarrow;
				if (selected) {
					composer.startReplaceGroup(-1611184572);
					composer.endReplaceGroup();
					color = AppTheme.onPrimaryColor;
				} else {
					composer.startReplaceGroup(-1611184214);
					color = AppTheme.outlineTint(composer);
					composer.endReplaceGroup();
				}

				modifier = ComposerCalls.padding(Modifier.Companion, 16, 8);
				ComposerCalls.Text(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
				break;
			// Reached by any variant outside 0 to 4; it matches variant 1 in color, size, weight
			// and padding.
			default:
				composer = (Composer) composerArg;
				changed = ((Integer) changedArg).intValue();
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					break;
				}

				if (selected) {
					composer.startReplaceGroup(1918114705);
					composer.endReplaceGroup();
					color = AppTheme.onPrimaryColor;
				} else {
					composer.startReplaceGroup(1918115065);
					color = AppTheme.rippleTint(composer);
					composer.endReplaceGroup();
				}

				fontSize = AppTheme.FontSizeNarrow;
				fontWeight = FontWeight.Companion.getMedium();
				modifier = ComposerCalls.padding(Modifier.Companion, 16, 8);
				ComposerCalls.Text(text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
		}

		// Unit is returned whether the text was drawn or the group was skipped.
		return kotlin.Unit.INSTANCE;
	}
}
