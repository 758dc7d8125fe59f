package app.rider.ui;

import kotlin.Unit;
import app.favorites.LocationSource;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that starts collecting from the location source, handing the screen's state
 * holders to the collector.
 */
public final class LocationPermissionAction implements Function0 {
    public final CoroutineScope scope;
    public final androidx.compose.runtime.MutableState enabled;
    public final LocationSource repository;
    public final boolean forced;
    public final com.google.maps.android.compose.CameraPositionState navigator;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState permissionState;
    public final androidx.compose.runtime.MutableState dialogState;
    public final androidx.compose.runtime.MutableState rationaleState;

    public LocationPermissionAction(CoroutineScope scope, androidx.compose.runtime.MutableState enabled, LocationSource repository, boolean forced, com.google.maps.android.compose.CameraPositionState navigator, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState permissionState, androidx.compose.runtime.MutableState dialogState, androidx.compose.runtime.MutableState rationaleState) {
        this.scope = scope;
        this.enabled = enabled;
        this.repository = repository;
        this.forced = forced;
        this.navigator = navigator;
        this.state = state;
        this.permissionState = permissionState;
        this.dialogState = dialogState;
        this.rationaleState = rationaleState;
    }

    @Override
    public final Object invoke() {
        // Checked at tap time. While enabled is false a tap does nothing and no coroutine is
        // launched.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // Every enabled tap starts another collector. Earlier ones are not cancelled here.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocationSourceCollector(this.repository, this.forced, this.navigator, this.state, this.permissionState, this.dialogState, this.rationaleState, null));
        }
        return Unit.INSTANCE;
    }
}
