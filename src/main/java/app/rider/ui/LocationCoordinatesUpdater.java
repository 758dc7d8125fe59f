/*
 * Handles each device location fix for a map picker. Every fix gets a fresh coroutine instance
 * that holds the fix in L$0. The latitude and longitude states are overwritten with the fix only
 * while both still equal the starting target coordinates.
 */
package app.rider.ui;

import android.location.Location;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocationCoordinatesUpdater extends SuspendLambda implements Function2<Location, Continuation<? super Unit>, Object> {
    /**
     * The Location for this run, stored by create and read once at the start of invokeSuspend.
     */
    public Object L$0;
    public final MutableState<Double> $latitudeState;
    public final MutableState<Double> $longitudeState;
    /**
     * Starting coordinates that the states are compared against; they never change for an
     * instance.
     */
    public final double $targetLatitude;
    public final double $targetLongitude;

    public LocationCoordinatesUpdater(double targetLatitude, double targetLongitude, MutableState<Double> latitudeState, MutableState<Double> longitudeState, Continuation continuation) {
        super(2, continuation);
        this.$targetLatitude = targetLatitude;
        this.$targetLongitude = targetLongitude;
        this.$latitudeState = latitudeState;
        this.$longitudeState = longitudeState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        LocationCoordinatesUpdater locationCoordinatesUpdater = new LocationCoordinatesUpdater(this.$targetLatitude, this.$targetLongitude, this.$latitudeState, this.$longitudeState, continuation);
        locationCoordinatesUpdater.L$0 = obj;
        return locationCoordinatesUpdater;
    }

    @Override
    public final Object invoke(Location location, Continuation<? super Unit> continuation) {
        return ((LocationCoordinatesUpdater) create(location, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Location location = (Location) this.L$0;
        ResultKt.throwOnFailure(obj);
        // Only take the device location while the map still shows the initial coordinates
        if (AccountScreenKt.LocationMap$lambda$7(this.$latitudeState) == this.$targetLatitude && AccountScreenKt.LocationMap$lambda$9(this.$longitudeState) == this.$targetLongitude) {
            this.$latitudeState.setValue(location.getLatitude());
            this.$longitudeState.setValue(location.getLongitude());
        }
        return Unit.INSTANCE;
    }
}
