/*
 * Composable content lambda that draws the captured text in bold with the theme's outline tint, in
 * one of two sizes. Kind 0 uses AppTheme.iconSizeNarrow with padding arguments 8 and 3; any other
 * kind uses 14 sp with 16 and 8.
 */
package app.rider.ui;

import app.theme.AppTheme;

public final class TextLabelLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;

    public TextLabelLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        switch (this.kind) {
            case 0:
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // whole group is skipped and the text is not drawn again; any other flag value
                // draws it.
                if ((((Integer) num).intValue() & 3) == 2 && currentComposer.getSkipping()) {
                    currentComposer.skipToGroupEnd();
                } else {
                    long fontSize = AppTheme.iconSizeNarrow;
                    androidx.compose.ui.text.font.FontWeight fontWeight = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                    // The color is read through the composer, so it follows the current theme on
                    // each recomposition.
                    long color = AppTheme.outlineTint(currentComposer);
                    androidx.compose.ui.Modifier modifier = ComposerCalls.padding(androidx.compose.ui.Modifier.Companion, 8, 3);
                    ComposerCalls.Text(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199728, 0, 131024);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if ((((Integer) num).intValue() & 3) == 2 && currentComposer.getSkipping()) {
                    currentComposer.skipToGroupEnd();
                } else {
                    // getSp(14) turns the integer into a 14 sp font size value.
                    long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(14);
                    androidx.compose.ui.text.font.FontWeight fontWeight = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                    long color = AppTheme.outlineTint(currentComposer);
                    androidx.compose.ui.Modifier modifier = ComposerCalls.padding(androidx.compose.ui.Modifier.Companion, 16, 8);
                    ComposerCalls.Text(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199728, 0, 131024);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
