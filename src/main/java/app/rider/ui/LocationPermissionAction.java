package app.rider.ui;

import P3.Unit;
import app.favorites.LocationSource;
import c4.Function0;
import n4.CoroutineScope;

/**
 * Click handler that starts collecting from the location source, handing the screen's state
 * holders to the collector.
 */
public final class LocationPermissionAction implements Function0 {
    public final CoroutineScope scope;
    public final J.c0_2 enabled;
    public final LocationSource repository;
    public final boolean forced;
    public final W2.i_2 navigator;
    public final J.c0_2 state;
    public final J.c0_2 permissionState;
    public final J.c0_2 dialogState;
    public final J.c0_2 rationaleState;

    public LocationPermissionAction(CoroutineScope scope, J.c0_2 enabled, LocationSource repository, boolean forced, W2.i_2 navigator, J.c0_2 state, J.c0_2 permissionState, J.c0_2 dialogState, J.c0_2 rationaleState) {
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
            n4.y_2.z(this.scope, null, null, new LocationSourceCollector(this.repository, this.forced, this.navigator, this.state, this.permissionState, this.dialogState, this.rationaleState, null), 3);
        }
        return Unit.a;
    }
}
