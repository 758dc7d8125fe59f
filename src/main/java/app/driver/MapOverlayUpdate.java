/*
 * Restarts the RouteMap composable with every argument captured at construction. When Compose
 * calls invoke with a Composer, RouteMap runs again with the same route, cars, origin, markers,
 * driver, paddings, zooms, flags, user-move callback and map mode. The two changed masks go
 * through updateChangedFlags.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MapOverlayUpdate implements Function2 {
    public final List points;
    public final List cars;
    public final LatLngPoint origin;
    public final List markers;
    public final LatLngPoint driver;
    public final double topPadding;
    public final double bottomPadding;
    public final double zoom;
    public final double followZoom;
    public final boolean followMode;
    public final boolean waitForReady;
    public final boolean showDriver;
    public final Function0 onUserMove;
    public final int mapMode;
    /**
     * The first changed mask gets its lowest bit set before it is passed on.
     */
    public final int changed;
    /**
     * The second changed mask is passed through updateChangedFlags unchanged.
     */
    public final int changed1;

    public MapOverlayUpdate(List points, List cars, LatLngPoint origin, List markers, LatLngPoint driver, double topPadding, double bottomPadding, double zoom, double followZoom, boolean followMode, boolean waitForReady, boolean showDriver, Function0 onUserMove, int mapMode, int changed, int changed1) {
        this.points = points;
        this.cars = cars;
        this.origin = origin;
        this.markers = markers;
        this.driver = driver;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.zoom = zoom;
        this.followZoom = followZoom;
        this.followMode = followMode;
        this.waitForReady = waitForReady;
        this.showDriver = showDriver;
        this.onUserMove = onUserMove;
        this.mapMode = mapMode;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments go in the same order as the fields; swapping topPadding with bottomPadding, or
        // zoom with followZoom, would compile but place the map differently.
        RouteMapKt.RouteMap(this.points, this.cars, this.origin, this.markers, this.driver, this.topPadding, this.bottomPadding, this.zoom, this.followZoom, this.followMode, this.waitForReady, this.showDriver, this.onUserMove, this.mapMode, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
