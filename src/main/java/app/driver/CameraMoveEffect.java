package app.driver;

import J.c0_2;

import org.maplibre.android.camera.CameraPosition;

/**
 * One follow-camera step. When following is on and not paused, it animates the map to the given
 * location with a duration of 600.
 */
public final class CameraMoveEffect extends V3.i_2 implements c4.e_2 {
    public final boolean followEnabled;
    public final double[] location;
    public final c0_2 pausedState;
    public final c0_2 mapState;
    public final double topPadding;
    public final double bottomPadding;
    public final c0_2 cameraState;

    public CameraMoveEffect(boolean z, double[] dArr, c0_2 mutableState, c0_2 mutableState2, double d, double d2, c0_2 mutableState3, T3.d_2 continuation) {
        super(2, continuation);
        this.followEnabled = z;
        this.location = dArr;
        this.pausedState = mutableState;
        this.mapState = mutableState2;
        this.topPadding = d;
        this.bottomPadding = d2;
        this.cameraState = mutableState3;
    }

    @Override
    public final T3.d_2 create(Object obj, T3.d_2 continuation) {
        return new CameraMoveEffect(this.followEnabled, this.location, this.pausedState, this.mapState, this.topPadding, this.bottomPadding, this.cameraState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraMoveEffect effect = (CameraMoveEffect) create(obj, (T3.d_2) obj2);
        effect.invokeSuspend(P3.z_2.a);
        return P3.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        P3.a_2.f(obj);
        // pausedState must hold a non-null Boolean, because the cast unboxes it.
        boolean paused = (Boolean) this.pausedState.getValue();
        if (!paused && this.followEnabled) {
            // location must have at least two elements, latitude then longitude, or indexing
            // throws. A NaN in either coordinate skips the move.
            double latitude = this.location[0];
            if (!Double.isNaN(latitude)) {
                double longitude = this.location[1];
                if (!Double.isNaN(longitude)) {
                    // (0, 0) means no location yet
                    if (latitude == 0.0 && longitude == 0.0) {
                        return P3.z_2.a;
                    }
                    org.maplibre.android.maps.t_2 map = (org.maplibre.android.maps.t_2) this.mapState.getValue();
                    if (map == null) {
                        return P3.z_2.a;
                    }
                    // A null position from followCameraPosition skips the animation, leaving the
                    // camera where it is.
                    CameraPosition position = RouteMapKt.followCameraPosition(this.topPadding, this.bottomPadding, this.cameraState, map, latitude, longitude);
                    if (position != null) {
                        map.a(e4.a_2.F(position), 600);
                    }
                }
            }
        }
        return P3.z_2.a;
    }
}
