package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for RouteMap. It keeps every argument of one call so the composable can be
 * re-invoked with the same values and a new composer.
 */
public final class MapOverlayUpdate implements Function2 {
    public final List points;
    public final List routePoints;
    public final LatLngPoint origin;
    public final List markers;
    public final LatLngPoint destination;
    public final double topPadding;
    public final double bottomPadding;
    public final double zoom;
    public final double followZoom;
    public final boolean followMode;
    public final boolean waitForReady;
    public final boolean showDriver;
    public final Function0 onReady;
    public final int mapMode;
    public final int changed;
    public final int changed1;

    public MapOverlayUpdate(List list, List list2, LatLngPoint latLngPoint, List list3, LatLngPoint latLngPoint2, double d, double d2, double d3, double d4, boolean z, boolean z2, boolean z3, Function0 function0, int i, int i2, int i3) {
        this.points = list;
        this.routePoints = list2;
        this.origin = latLngPoint;
        this.markers = list3;
        this.destination = latLngPoint2;
        this.topPadding = d;
        this.bottomPadding = d2;
        this.zoom = d3;
        this.followZoom = d4;
        this.followMode = z;
        this.waitForReady = z2;
        this.showDriver = z3;
        this.onReady = function0;
        this.mapMode = i;
        this.changed = i2;
        this.changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first mask gets its lowest bit set; changed1 is passed through unchanged. The
        // arguments must stay in RouteMap's parameter order, because reordering the neighbouring
        // doubles or booleans would still compile and silently swap values.
        RouteMapKt.RouteMap(this.points, this.routePoints, this.origin, this.markers, this.destination, this.topPadding, this.bottomPadding, this.zoom, this.followZoom, this.followMode, this.waitForReady, this.showDriver, this.onReady, this.mapMode, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
