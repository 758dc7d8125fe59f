/*
 * Moves the map camera to follow a live location, as a coroutine body that runs once per invoke
 * without suspending. It acts only when pausedState is false and following is enabled. The
 * location array must hold finite, non-zero coordinates. The map is read from mapState, and
 * RouteMapKt.followCameraPosition supplies the target, using the paddings and zoomState. The
 * camera then animates there over 600 ms.
 */
package app.driver;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraMoveEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean followEnabled;
    public final double[] location;
    public final MutableState pausedState;
    public final MutableState mapState;
    public final double topPadding;
    public final double bottomPadding;
    public final MutableState zoomState;

    public CameraMoveEffect(boolean followEnabled, double[] location, MutableState pausedState, MutableState mapState, double topPadding, double bottomPadding, MutableState zoomState, Continuation continuation) {
        super(2, continuation);
        this.followEnabled = followEnabled;
        this.location = location;
        this.pausedState = pausedState;
        this.mapState = mapState;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.zoomState = zoomState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraMoveEffect(this.followEnabled, this.location, this.pausedState, this.mapState, this.topPadding, this.bottomPadding, this.zoomState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraMoveEffect effect = (CameraMoveEffect) create(obj, (Continuation) obj2);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // pausedState must hold a Boolean; unboxing a null value would throw.
        boolean paused = (Boolean) this.pausedState.getValue();
        if (!paused && this.followEnabled) {
            // location needs at least two elements, latitude at index 0 and longitude at index 1.
            // A NaN in either one skips the move.
            double latitude = this.location[0];
            if (!Double.isNaN(latitude)) {
                double longitude = this.location[1];
                if (!Double.isNaN(longitude)) {
                    // (0, 0) means no location yet
                    if (latitude == 0.0 && longitude == 0.0) {
                        return Unit.INSTANCE;
                    }
                    MapLibreMap map = (MapLibreMap) this.mapState.getValue();
                    if (map == null) {
                        return Unit.INSTANCE;
                    }
                    // A null position from followCameraPosition means no target, so the camera is
                    // not touched.
                    CameraPosition position = RouteMapKt.followCameraPosition(this.topPadding, this.bottomPadding, this.zoomState, map, latitude, longitude);
                    if (position != null) {
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 600);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
