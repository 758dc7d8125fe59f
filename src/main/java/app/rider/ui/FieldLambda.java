/*
 * Restartable composable lambda that redraws one option card by passing its captured icon, label,
 * modifier, chevron flag and click callback to showOptionCard.
 */
package app.rider.ui;

public final class FieldLambda implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean showChevron;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final int changed;

    public FieldLambda(androidx.compose.ui.graphics.vector.ImageVector icon, String label, androidx.compose.ui.Modifier modifier, boolean showChevron, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.showChevron = showChevron;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is only cast to Integer and dropped; a value that is not an Integer
        // throws.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Uses the flags stored at build time with the lowest bit set, adjusted by
        // updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | this.changed);
        AccountScreenKt.showOptionCard(this.icon, this.label, this.modifier, this.showChevron, this.onClick, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
