/*
 * Restart callback that Compose calls to redraw an InfoCard, passing the label, value, enabled
 * flag and click handler captured at the last draw.
 */
package app.rider.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InfoCardLambda implements Function2<Composer, Integer, Unit> {
    public final boolean $enabled;
    public final String $label;
    public final Function0<Unit> $onClick;
    public final String $value;
    public final int $$changed;

    public InfoCardLambda(String label, String value, boolean enabled, Function0<Unit> onClick, int i) {
        this.$label = label;
        this.$value = value;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // The incoming flag value is ignored; the captured $$changed mask is reused with its
        // lowest bit set, which makes the card redraw.
        num.intValue();
        AccountScreenKt.InfoCard(this.$label, this.$value, this.$enabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
