package app.rider.ui;

import app.theme.AppTheme;

public final class TextLabelLambda implements c4.e_2 {
    public final int kind;
    public final String text;

    public TextLabelLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        J.p_2 currentComposer = (J.p_2) composer;
        switch (this.kind) {
            case 0:
                // Drawing is skipped when the low two bits of the flags equal 2 and the composer
                // check passes. For example, 6 & 3 = 2 can skip, while 7 & 3 = 3 always draws.
                if ((((Integer) num).intValue() & 3) == 2 && currentComposer.C()) {
                    currentComposer.Q();
                } else {
                    // The two kinds differ only in font size and in the two numbers given with the
                    // modifier (8, 3 here, 16, 8 below). Text, weight, colour and trailing
                    // arguments are the same.
                    long fontSize = AppTheme.iconSizeNarrow;
                    I0.y_2 fontWeight = I0.y_2.k;
                    // The colour is read from the theme on every draw rather than captured.
                    long color = AppTheme.outlineTint(currentComposer);
                    V.o_2 modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 8, 3);
                    G.A1_2.b(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199728, 0, 131024);
                }
                return P3.z_2.a;
            default:
                if ((((Integer) num).intValue() & 3) == 2 && currentComposer.C()) {
                    currentComposer.Q();
                } else {
                    long fontSize = e4.a_2.A(14);
                    I0.y_2 fontWeight = I0.y_2.k;
                    long color = AppTheme.outlineTint(currentComposer);
                    V.o_2 modifier = androidx.compose.foundation.layout.b_2.h(V.l_2.a, 16, 8);
                    G.A1_2.b(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199728, 0, 131024);
                }
                return P3.z_2.a;
        }
    }
}
