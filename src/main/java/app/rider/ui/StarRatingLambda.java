/*
 * One Function2 with three behaviours picked by mode. Mode 0 calls SectionTitle, mode 1 draws one
 * star of a rating row, and any other mode calls AppTheme.ThemedContent. stateHolder and text are
 * typed Object because their real type depends on mode, and each branch casts them. In mode 1 the
 * star is filled when its number is at or below the rating in the state, and outlined otherwise.
 * The outline is built once into a static cache shared by all instances.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LanguageViewModel;
import app.theme.AppTheme;
import kotlin.jvm.functions.Function2;

public final class StarRatingLambda implements Function2 {
    /**
     * In mode 1 this is a MutableState holding the rating. In the other modes it is a Function2
     * content lambda, and a mismatch throws at the cast in invoke.
     */
    public final Object stateHolder;
    /**
     * A LanguageViewModel in mode 1, and a String in the other modes.
     */
    public final Object text;
    /**
     * In mode 1 this is the star's own number, compared with the rating and shown in the
     * description. Otherwise it is the flag word given to updateChangedFlags.
     */
    public final int changed;
    public final int mode;
    /** The outlined star, built once and cached, as Icons.Filled.StarBorder caches it. */
    private static androidx.compose.ui.graphics.vector.ImageVector starBorder;

    /**
     * This constructor always sets mode 1, and its typed parameters match the casts the star
     * branch makes.
     */
    public StarRatingLambda(androidx.compose.runtime.MutableState stateHolder, LanguageViewModel text, int changed) {
        this.mode = 1;
        this.changed = changed;
        this.text = text;
        this.stateHolder = stateHolder;
    }

    /**
     * mode comes from the caller and text is a String, which suits mode 0 and the default. Mode 1
     * needs a LanguageViewModel, so it should come through the three-argument constructor.
     */
    public StarRatingLambda(Object stateHolder, String text, int changed, int mode) {
        this.mode = mode;
        this.text = text;
        this.stateHolder = stateHolder;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Mode 0 needs text to be a String and stateHolder a Function2, and changed gets
                // its low bit set, so for example 2 becomes 3.
                AccountScreenKt.SectionTitle((String) this.text, (Function2) this.stateHolder, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
                // The star body is skipped, with composer2.skipToGroupEnd() called instead, only when the low
                // two bits of changedObj equal 2 and composer2.getSkipping() is true.
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    androidx.compose.runtime.MutableState ratingState = (androidx.compose.runtime.MutableState) this.stateHolder;
                    androidx.compose.ui.graphics.vector.ImageVector icon;
                    // Example: star 3 with rating 4 gives 3 <= 4 and a filled star, while star 5
                    // with rating 4 gets the outlined one. A rating of 0 outlines every star
                    // numbered 1 and up.
                    if (this.changed <= ((Number) ratingState.getValue()).intValue()) {
                        icon = androidx.compose.material.icons.filled.StarKt.getStar(androidx.compose.material.icons.Icons.Filled.INSTANCE);
                    } else {
                        // After the first outlined star has been built, this read returns the
                        // cached vector and the builder below is skipped.
                        icon = starBorder;
                        if (icon == null) {
                            // Outlined star icon, built once and cached
                            androidx.compose.ui.graphics.vector.ImageVector.Builder builder = VectorCalls.builder("Filled.StarBorder", 24.0F, 24.0F, 24.0F, 24.0F);
                            int fillType = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                            // Black fill. The Icon call below draws the vector with its own tint.
                            androidx.compose.ui.graphics.SolidColor fill = VectorCalls.solidColor(androidx.compose.ui.graphics.ColorKt.Color(0xFF000000));
                            androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                            // Two closed subpaths follow, each ending with close(): an outer
                            // contour and an inner one that returns to its own start point.
                            path.moveTo(22.0F, 9.24F);
                            path.lineToRelative(-7.19F, -0.62F);
                            path.lineTo(12.0F, 2.0F);
                            path.lineTo(9.19F, 8.63F);
                            path.lineTo(2.0F, 9.24F);
                            path.lineToRelative(5.46F, 4.73F);
                            path.lineTo(5.82F, 21.0F);
                            path.lineTo(12.0F, 17.27F);
                            path.lineTo(18.18F, 21.0F);
                            path.lineToRelative(-1.63F, -7.03F);
                            path.lineTo(22.0F, 9.24F);
                            path.close();
                            path.moveTo(12.0F, 15.4F);
                            path.lineToRelative(-3.76F, 2.27F);
                            path.lineToRelative(1.0F, -4.28F);
                            path.lineToRelative(-3.32F, -2.88F);
                            path.lineToRelative(4.38F, -0.38F);
                            path.lineTo(12.0F, 6.1F);
                            path.lineToRelative(1.71F, 4.04F);
                            path.lineToRelative(4.38F, 0.38F);
                            path.lineToRelative(-3.32F, 2.88F);
                            path.lineToRelative(1.0F, 4.28F);
                            path.lineTo(12.0F, 15.4F);
                            path.close();
                            // The finished path nodes are added to the builder with the fill, and
                            // build produces the vector that is cached on the next step.
                            ComposerCalls.addPath(builder, path.getNodes(), fill);
                            icon = builder.build();
                            starBorder = icon;
                        }
                    }
                    // Example: star 3 gives the translated "common.star" text followed by " 3".
                    final String description = ((LanguageViewModel) this.text).translate("common.star") + " " + this.changed;
                    androidx.compose.ui.Modifier modifier = ComposerCalls.size(androidx.compose.ui.Modifier.Companion, 44);
                    long tint;
                    // Same test as the icon choice and a second read of the rating, so a filled
                    // icon gets selectionTint and an outlined one gets the theme icon colour.
                    if (this.changed <= ((Number) ratingState.getValue()).intValue()) {
                        // This group stays empty because selectionTint is a static field read
                        // without the composer, yet the branch still opens and closes its own
                        // group.
                        composer2.startReplaceGroup(1147510216);
                        composer2.endReplaceGroup();
                        tint = AppTheme.selectionTint;
                    } else {
                        // Each branch passes its own key to startReplaceGroup. Here the theme colour lookup takes
                        // the composer, so it stays before endReplaceGroup().
                        composer2.startReplaceGroup(1147510667);
                        tint = AppTheme.iconColor(composer2);
                        composer2.endReplaceGroup();
                    }
                    // Icon draws the chosen vector in the chosen tint, with the description as its
                    // content description.
                    ComposerCalls.Icon(icon, description, modifier, tint, composer2, 384, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The default mode needs text to be a String and stateHolder a Function2 for
                // ThemedContent, and changed gets bit 0 set before updateChangedFlags.
                AppTheme.ThemedContent((String) this.text, (Function2) this.stateHolder, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
