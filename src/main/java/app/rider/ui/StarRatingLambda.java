package app.rider.ui;

import P3.Unit;
import app.favorites.LanguageViewModel;
import app.theme.AppTheme;
import c4.Function2;

/**
 * Shared composable callback: mode 0 draws a section title, mode 1 one rating star, and any other
 * mode themed content.
 */
public final class StarRatingLambda implements Function2 {
    public final Object stateHolder;
    public final Object text;
    public final int changed;
    public final int mode;

    /**
     * Star form: mode is fixed at 1, changed is this star's number and stateHolder holds the
     * current rating.
     */
    public StarRatingLambda(J.c0_2 stateHolder, LanguageViewModel text, int changed) {
        this.mode = 1;
        this.changed = changed;
        this.text = text;
        this.stateHolder = stateHolder;
    }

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
                J.p_2 composer = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                AccountScreenKt.SectionTitle((String) this.text, (R.a_2) this.stateHolder, composer, J.d_2.c0(this.changed | 1));
                return Unit.a;
            case 1:
                J.p_2 composer2 = (J.p_2) composerObj;
                // The star body is skipped, with composer2.Q() called instead, only when the low
                // two bits of changedObj equal 2 and composer2.C() is true.
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer2.C()) {
                    J.c0_2 ratingState = (J.c0_2) this.stateHolder;
                    i0.f icon;
                    // A star is filled when its number is at or below the rating. With a rating of
                    // 3, stars 1 to 3 are filled and 4 and 5 are outlined.
                    if (this.changed <= ((Number) ratingState.getValue()).intValue()) {
                        icon = a.a_2.z();
                    } else {
                        icon = W4.b_2.e;
                        if (icon == null) {
                            // Outlined star icon, built once and cached
                            i0.e_2 builder = new i0.e_2("Filled.StarBorder", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                    96);
                            int fillType = i0.G_2.a;
                            c0.S_2 fill = new c0.S_2(c0.u_2.b);
                            H4.o_2 path = new H4.o_2(4);
                            // Coordinates lie in the 24 by 24 viewport given to the builder. The
                            // second contour is a smaller star inside the outer one.
                            path.m(22.0F, 9.24F);
                            path.l(-7.19F, -0.62F);
                            path.k(12.0F, 2.0F);
                            path.k(9.19F, 8.63F);
                            path.k(2.0F, 9.24F);
                            path.l(5.46F, 4.73F);
                            path.k(5.82F, 21.0F);
                            path.k(12.0F, 17.27F);
                            path.k(18.18F, 21.0F);
                            path.l(-1.63F, -7.03F);
                            path.k(22.0F, 9.24F);
                            path.e();
                            path.m(12.0F, 15.4F);
                            path.l(-3.76F, 2.27F);
                            path.l(1.0F, -4.28F);
                            path.l(-3.32F, -2.88F);
                            path.l(4.38F, -0.38F);
                            path.k(12.0F, 6.1F);
                            path.l(1.71F, 4.04F);
                            path.l(4.38F, 0.38F);
                            path.l(-3.32F, 2.88F);
                            path.l(1.0F, 4.28F);
                            path.k(12.0F, 15.4F);
                            path.e();
                            i0.e_2.a(builder, path.c, fill);
                            icon = builder.b();
                            W4.b_2.e = icon;
                        }
                    }
                    // The accessibility text is the translated "common.star" label, a space, then
                    // the star number, so the third star ends in " 3".
                    final String description = ((LanguageViewModel) this.text).translate("common.star") + " " + this.changed;
                    V.o_2 modifier = androidx.compose.foundation.layout.c_2.j(V.l_2.a, 44);
                    long tint;
                    // This repeats the icon test, so the tint always agrees with the filled or
                    // outlined icon.
                    if (this.changed <= ((Number) ratingState.getValue()).intValue()) {
                        composer2.V(1147510216);
                        composer2.q(false);
                        tint = AppTheme.selectionTint;
                    } else {
                        // Each branch passes its own key to V. Here the theme colour lookup takes
                        // the composer, so it stays before q(false).
                        composer2.V(1147510667);
                        tint = AppTheme.iconColor(composer2);
                        composer2.q(false);
                    }
                    G.b0_2.b(icon, description, modifier, tint, composer2, 384, 0);
                } else {
                    composer2.Q();
                }
                return Unit.a;
            default:
                J.p_2 composer3 = (J.p_2) composerObj;
                ((Integer) changedObj).intValue();
                AppTheme.ThemedContent((String) this.text, (I0.o_2) this.stateHolder, composer3, J.d_2.c0(this.changed | 1));
                return Unit.a;
        }
    }
}
