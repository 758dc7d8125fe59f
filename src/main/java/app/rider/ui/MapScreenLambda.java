/*
 * Restart callback Compose uses to redraw FavoritesUi.LocationMap with the coordinates, the
 * location and dismiss callbacks and the strings view model captured at the last draw.
 */
package app.rider.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.favorites.LanguageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class MapScreenLambda implements Function2<Composer, Integer, Unit> {
    public final double $latitude;
    /**
     * Called with latitude, longitude and three strings, in that order.
     */
    public final Function5<Double, Double, String, String, String, Unit> $onLocation;
    public final LanguageViewModel $strings;
    public final double $longitude;
    public final Function0<Unit> $onDismiss;
    public final int $$changed;

    public MapScreenLambda(double latitude, double longitude, Function5<Double, Double, String, String, String, Unit> onLocation, Function0<Unit> onDismiss, LanguageViewModel strings, int changed) {
        this.$latitude = latitude;
        this.$longitude = longitude;
        this.$onLocation = onLocation;
        this.$onDismiss = onDismiss;
        this.$strings = strings;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // The passed flag value is unused; $$changed | 1 forces the redraw, and updateChangedFlags
        // adjusts the mask before it is handed on.
        num.intValue();
        FavoritesUi.LocationMap(this.$latitude, this.$longitude, this.$onLocation, this.$onDismiss, this.$strings, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
