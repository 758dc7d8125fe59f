/*
 * Callback that takes a new latitude and longitude. It writes both into the two state holders only
 * when either one differs from its stored value by more than 1.0E-4. Both modes run the same
 * steps.
 */
package app.rider.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoordinateSyncLambda implements Function2 {
    /**
     * mode selects a branch in invoke, but 0 and every other value do the same update.
     */
    public final int mode;
    public final androidx.compose.runtime.MutableState latState;
    public final androidx.compose.runtime.MutableState lngState;

    public CoordinateSyncLambda(androidx.compose.runtime.MutableState latState, androidx.compose.runtime.MutableState lngState, int mode) {
        this.mode = mode;
        this.latState = latState;
        this.lngState = lngState;
    }

    @Override
    public final Object invoke(Object latValue, Object lngValue) {
        switch (this.mode) {
            case 0:
                double newLat = ((Double) latValue).doubleValue();
                double newLng = ((Double) lngValue).doubleValue();
                // Example: stored 10.00000 and new 10.00005 gives a gap of 0.00005, so nothing is
                // written. New 10.0002 gives 0.0002, so both states are set, even if the longitude
                // did not move.
                if (Math.abs(newLat - ((Number) this.latState.getValue()).doubleValue()) > 1.0E-4d || Math.abs(newLng - ((Number) this.lngState.getValue()).doubleValue()) > 1.0E-4d) {
                    this.latState.setValue(Double.valueOf(newLat));
                    this.lngState.setValue(Double.valueOf(newLng));
                }
                return Unit.INSTANCE;
            default:
                double lat = ((Double) latValue).doubleValue();
                double lng = ((Double) lngValue).doubleValue();
                if (Math.abs(lat - ((Number) this.latState.getValue()).doubleValue()) > 1.0E-4d || Math.abs(lng - ((Number) this.lngState.getValue()).doubleValue()) > 1.0E-4d) {
                    this.latState.setValue(Double.valueOf(lat));
                    this.lngState.setValue(Double.valueOf(lng));
                }
                return Unit.INSTANCE;
        }
    }
}
