/*
 * Handles each device location fix for the favorites map picker. create stores the fix in L$0 of a
 * fresh instance. The latitude and longitude states take the fix only while both still hold
 * exactly the starting target values.
 */
package app.rider.ui;

import android.location.Location;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocationSyncHandler extends SuspendLambda implements Function2<Location, Continuation<? super Unit>, Object> {
    /**
     * Holds the Location for the current run; create sets it and invokeSuspend reads it first.
     */
    public Object L$0;
    public final MutableState<Double> $latitudeState;
    public final MutableState<Double> $longitudeState;
    /**
     * Fixed starting coordinates that the current state values are compared against.
     */
    public final double $targetLatitude;
    public final double $targetLongitude;

    public LocationSyncHandler(double targetLatitude, double targetLongitude, MutableState<Double> latitudeState, MutableState<Double> longitudeState, Continuation continuation) {
        super(2, continuation);
        this.$targetLatitude = targetLatitude;
        this.$targetLongitude = targetLongitude;
        this.$latitudeState = latitudeState;
        this.$longitudeState = longitudeState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        LocationSyncHandler locationSyncHandler = new LocationSyncHandler(this.$targetLatitude, this.$targetLongitude, this.$latitudeState, this.$longitudeState, continuation);
        locationSyncHandler.L$0 = obj;
        return locationSyncHandler;
    }

    @Override
    public final Object invoke(Location location, Continuation<? super Unit> continuation) {
        return ((LocationSyncHandler) create(location, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Location location = (Location) this.L$0;
        ResultKt.throwOnFailure(obj);
        // Only take the device location while the map still shows the initial coordinates
        if (FavoritesUi.latitudeValue(this.$latitudeState) == this.$targetLatitude && FavoritesUi.longitudeValue(this.$longitudeState) == this.$targetLongitude) {
            this.$latitudeState.setValue(location.getLatitude());
            this.$longitudeState.setValue(location.getLongitude());
        }
        return Unit.INSTANCE;
    }
}
