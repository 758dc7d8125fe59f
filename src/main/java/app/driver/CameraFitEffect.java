/*
 * Decides where the map camera should go and animates it there, using a map and a ready flag read
 * from Compose state. It runs as a coroutine body: create copies the captured values into a fresh
 * instance, and invoke runs invokeSuspend at once without suspending. With follow mode on and no
 * route points, it centres on the origin at fallbackZoom. Otherwise it gathers the origin, the
 * markers and the non-zero route points, fits the camera to their bounds when there are at least
 * two, and centres on the origin when there are fewer.
 */
package app.driver;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.utils.MathUtils;

public final class CameraFitEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean waitForReady;
    public final boolean followMode;
    public final List points;
    public final LatLngPoint origin;
    public final double topPadding;
    public final double bottomPadding;
    public final MutableState mapState;
    public final MutableState readyState;
    public final double fallbackZoom;
    public final List markers;

    public CameraFitEffect(boolean waitForReady, boolean followMode, List points, LatLngPoint origin, double topPadding, double bottomPadding, MutableState mapState, MutableState readyState, double fallbackZoom, List markers, Continuation continuation) {
        super(2, continuation);
        this.waitForReady = waitForReady;
        this.followMode = followMode;
        this.points = points;
        this.origin = origin;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.mapState = mapState;
        this.readyState = readyState;
        this.fallbackZoom = fallbackZoom;
        this.markers = markers;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Passes every captured value on unchanged, so each run sees the inputs the effect was
        // built with, bound to the new continuation.
        return new CameraFitEffect(this.waitForReady, this.followMode, this.points, this.origin, this.topPadding, this.bottomPadding, this.mapState, this.readyState, this.fallbackZoom, this.markers, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraFitEffect effect = (CameraFitEffect) create(obj, (Continuation) obj2);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the incoming result is a failure; the body itself never suspends.
        ResultKt.throwOnFailure($result);
        MapLibreMap map = (MapLibreMap) this.mapState.getValue();
        // Until the map has been set into mapState there is nothing to move, so the effect ends
        // quietly.
        if (map == null) {
            return Unit.INSTANCE;
        }
        // When waitForReady is set, readyState must hold a Boolean; a false value skips the whole
        // camera update for this run.
        if (this.waitForReady && !((Boolean) this.readyState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        List routePoints = this.points;
        // Follow mode with an empty route only centres on the origin. With no origin it does
        // nothing and never reaches the bounds fit below.
        if (this.followMode && routePoints.isEmpty()) {
            if (this.origin != null) {
                LatLng location = new LatLng(this.origin.latitude, this.origin.longitude);
                // Clamping 0.0 to the range 0 to 60 always yields 0, so the camera ends up flat;
                // padding is passed as null.
                double tilt = MathUtils.clamp(0.0d, 0.0d, 60.0d);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, this.fallbackZoom, tilt, -1.0d, (double[]) null)), 1000);
            }
            return Unit.INSTANCE;
        }
        List cameraPoints = CollectionsKt.createListBuilder();
        if (this.origin != null) {
            // An origin at exactly (0, 0) is left out of the bounds, the same test that is applied
            // to route points below.
            LatLngPoint latLngPoint = this.origin.latitude != 0.0d || this.origin.longitude != 0.0d ? this.origin : null;
            if (latLngPoint != null) {
                cameraPoints.add(new LatLng(latLngPoint.latitude, latLngPoint.longitude));
            }
        }
        // Each element of markers is cast to MarkerData, so an element of any other type
        // throws ClassCastException.
        for (MarkerData marker : (List<MarkerData>) this.markers) {
            cameraPoints.add(new LatLng(marker.latitude, marker.longitude));
        }
        ArrayList nonZeroPoints = new ArrayList<>();
        Iterator iterator = routePoints.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Each route element must be a LatLngPoint, or the cast throws ClassCastException.
            LatLngPoint point = (LatLngPoint) element;
            if (point.latitude == 0.0d && point.longitude == 0.0d) {
                continue;
            }
            nonZeroPoints.add(element);
        }
        for (LatLngPoint point2 : (ArrayList<LatLngPoint>) nonZeroPoints) {
            cameraPoints.add(new LatLng(point2.latitude, point2.longitude));
        }

        // Points go in as origin first, then markers, then route points; the order does not affect
        // the bounds.
        List boundsPoints = CollectionsKt.build(cameraPoints);
        // Two points are enough for a fit, for example an origin and one marker. With zero or one
        // point, the code centres on the origin when it is non-null, and that includes an origin
        // at (0, 0).
        if (boundsPoints.size() >= 2) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.includes(boundsPoints);
            // Padding order: left, top, right, bottom
            int[] padding = {96, (int) this.topPadding, 96, (int) this.bottomPadding};
            CameraPosition cameraPos = map.getCameraForLatLngBounds(boundsBuilder.build(), padding);
            // When MapLibre cannot compute a camera for the bounds, it returns null and the camera
            // stays where it is.
            if (cameraPos != null) {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPos);
                map.animateCamera(update, 2000);
            }
        } else if (this.origin != null) {
            LatLng location2 = new LatLng(this.origin.latitude, this.origin.longitude);
            double tilt2 = MathUtils.clamp(0.0d, 0.0d, 60.0d);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location2, this.fallbackZoom, tilt2, -1.0d, (double[]) null)), 1000);
        }
        return Unit.INSTANCE;
    }
}
