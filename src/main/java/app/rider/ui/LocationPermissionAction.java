/*
 * Action that, when enabled holds true, launches a LocationSourceCollector in scope. The collector
 * receives the location source, the follow setting, the camera state and four state holders. When
 * enabled is false it does nothing. Each call while enabled launches one more coroutine, and
 * nothing here cancels an earlier one.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LocationSource;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class LocationPermissionAction implements Function0 {
    public final CoroutineScope scope;
    public final androidx.compose.runtime.MutableState enabled;
    public final LocationSource locationSource;
    /**
     * followEnabled is a plain boolean captured at construction, while the location values travel
     * through MutableState holders the collector can update.
     */
    public final boolean followEnabled;
    public final com.google.maps.android.compose.CameraPositionState cameraController;
    public final androidx.compose.runtime.MutableState latitudeState;
    public final androidx.compose.runtime.MutableState longitudeState;
    public final androidx.compose.runtime.MutableState selectedPoint;
    public final androidx.compose.runtime.MutableState fixCounter;

    public LocationPermissionAction(CoroutineScope scope, androidx.compose.runtime.MutableState enabled, LocationSource locationSource, boolean followEnabled, com.google.maps.android.compose.CameraPositionState cameraController, androidx.compose.runtime.MutableState latitudeState, androidx.compose.runtime.MutableState longitudeState, androidx.compose.runtime.MutableState selectedPoint, androidx.compose.runtime.MutableState fixCounter) {
        this.scope = scope;
        this.enabled = enabled;
        this.locationSource = locationSource;
        this.followEnabled = followEnabled;
        this.cameraController = cameraController;
        this.latitudeState = latitudeState;
        this.longitudeState = longitudeState;
        this.selectedPoint = selectedPoint;
        this.fixCounter = fixCounter;
    }

    @Override
    public final Object invoke() {
        // enabled is read on each call, so the same instance can do nothing on one click and
        // launch on the next.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // EmptyCoroutineContext adds nothing, so the job runs in the scope's own context, and
            // CoroutineStart.DEFAULT schedules it right away.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocationSourceCollector(this.locationSource, this.followEnabled, this.cameraController, this.latitudeState, this.longitudeState, this.selectedPoint, this.fixCounter, null));
        }
        return Unit.INSTANCE;
    }
}
