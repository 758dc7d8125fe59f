package app.driver;

import J.c0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

/**
 * Frames the camera for the route. In follow mode with no points, it centres on origin at
 * fallbackZoom. Otherwise it fits origin, markers and non-zero points, falling back to centring on
 * origin when fewer than two points remain.
 */
public final class CameraFitEffect extends V3.i_2 implements c4.e_2 {
    public final boolean $startRide;
    public final boolean followMode;
    public final List points;
    public final LatLngPoint origin;
    public final double $paddingX;
    public final double $paddingY;
    public final c0_2 $mapState;
    public final c0_2 readyState;
    public final double fallbackZoom;
    public final List extraPoints;

    public CameraFitEffect(boolean waitForReady, boolean shouldFollow, List allPoints, LatLngPoint driverLocation, double baseBottomPadding, double shiftedBottomPadding, c0_2 mapState, c0_2 isReady, double fallbackZoom, List markers, T3.d_2 continuation) {
        super(2, continuation);
        this.$startRide = waitForReady;
        this.followMode = shouldFollow;
        this.points = allPoints;
        this.origin = driverLocation;
        this.$paddingX = baseBottomPadding;
        this.$paddingY = shiftedBottomPadding;
        this.$mapState = mapState;
        this.readyState = isReady;
        this.fallbackZoom = fallbackZoom;
        this.extraPoints = markers;
    }

    @Override
    public final T3.d_2 create(Object obj, T3.d_2 continuation) {
        return new CameraFitEffect(this.$startRide, this.followMode, this.points, this.origin, this.$paddingX, this.$paddingY, this.$mapState, this.readyState, this.fallbackZoom, this.extraPoints, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraFitEffect effect = (CameraFitEffect) create(obj, (T3.d_2) obj2);
        effect.invokeSuspend(P3.z_2.a);
        return P3.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        P3.a_2.f($result);
        org.maplibre.android.maps.t_2 map = (org.maplibre.android.maps.t_2) this.$mapState.getValue();
        if (map == null) {
            return P3.z_2.a;
        }
        // When waiting is requested, nothing moves until readyState holds true; it must hold a
        // non-null Boolean.
        if (this.$startRide && !((Boolean) this.readyState.getValue()).booleanValue()) {
            return P3.z_2.a;
        }
        List activeMarkerPoints = this.points;
        // This branch ignores markers entirely. With a null origin it returns without moving the
        // camera.
        if (this.followMode && activeMarkerPoints.isEmpty()) {
            if (this.origin != null) {
                LatLng location = new LatLng(this.origin.latitude, this.origin.longitude);
                double tilt = H2.c_2.h(0.0d, 60.0d);
                map.a(e4.a_2.F(new CameraPosition(location, this.fallbackZoom, tilt, -1.0d, (double[]) null)), 1000);
            }
            return P3.z_2.a;
        }
        R3.c_2 cameraPoints = I2.c_2.o();
        if (this.origin != null) {
            // An origin at exactly (0, 0) counts as no location and is left out of the bounds.
            // Route points at (0, 0) are dropped the same way below.
            LatLngPoint latLngPoint = this.origin.latitude != 0.0d || this.origin.longitude != 0.0d ? this.origin : null;
            if (latLngPoint != null) {
                cameraPoints.add(new LatLng(latLngPoint.latitude, latLngPoint.longitude));
            }
        }
        // Each element of extraPoints is cast to MarkerData, so an element of any other type
        // throws ClassCastException.
        for (MarkerData marker : (List<MarkerData>) this.extraPoints) {
            cameraPoints.add(new LatLng(marker.latitude, marker.longitude));
        }
        ArrayList destination = new ArrayList<>();
        Iterator iterator = activeMarkerPoints.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            LatLngPoint point = (LatLngPoint) element;
            if (point.latitude == 0.0d && point.longitude == 0.0d) {
                continue;
            }
            destination.add(element);
        }
        for (LatLngPoint point2 : (ArrayList<LatLngPoint>) destination) {
            cameraPoints.add(new LatLng(point2.latitude, point2.longitude));
        }

        Q3.f boundsPoints = I2.c_2.g(cameraPoints);
        // Bounds need at least two points. With fewer, the camera centres on origin instead, or
        // stays put if origin is null.
        if (boundsPoints.a() >= 2) {
            H4.o_2 boundsBuilder = new H4.o_2(3);
            boundsBuilder.c.addAll(boundsPoints);
            // Padding order: left, top, right, bottom
            int[] padding = {96, (int) this.$paddingX, 96, (int) this.$paddingY};
            CameraPosition cameraPos = map.b(boundsBuilder.d(), padding);
            // A null position from the bounds fit leaves the camera unchanged.
            if (cameraPos != null) {
                Z4.c_2 update = e4.a_2.F(cameraPos);
                map.g();
                map.d.b(map, update, 2000, null);
            }
        } else if (this.origin != null) {
            LatLng location2 = new LatLng(this.origin.latitude, this.origin.longitude);
            double tilt2 = H2.c_2.h(0.0d, 60.0d);
            map.a(e4.a_2.F(new CameraPosition(location2, this.fallbackZoom, tilt2, -1.0d, (double[]) null)), 1000);
        }
        return P3.z_2.a;
    }
}
