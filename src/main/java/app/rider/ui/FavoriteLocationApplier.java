package app.rider.ui;

import com.brirotix.rider.ui.state.FavoriteLocation;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fills the edit-form states from one FavoriteLocation, overwriting every field.
 */
public final class FavoriteLocationApplier implements Function0<Unit> {
    public final FavoriteLocation $location;
    public final MutableState $idState;
    public final MutableState $nameState;
    public final MutableState $addressState;
    public final MutableState $cityState;
    public final MutableState $countryState;
    public final MutableState<Double> $latitudeState;
    public final MutableState<Double> $longitudeState;
    public final MutableState $notesState;

    public FavoriteLocationApplier(FavoriteLocation favoriteLocation, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.$location = favoriteLocation;
        this.$idState = mutableState;
        this.$nameState = mutableState2;
        this.$addressState = mutableState3;
        this.$cityState = mutableState4;
        this.$countryState = mutableState5;
        this.$latitudeState = mutableState6;
        this.$longitudeState = mutableState7;
        this.$notesState = mutableState8;
    }

    @Override
    public final Unit invoke() {
        // Each field is copied as it is, nulls included. Latitude and longitude stay boxed, so a
        // null coordinate becomes a null state value, not 0.
        FavoriteLocation location = this.$location;
        this.$idState.setValue(location.getId());
        this.$nameState.setValue(location.getName());
        this.$addressState.setValue(location.getAddress());
        this.$cityState.setValue(location.getCity());
        this.$countryState.setValue(location.getCountry());
        Double latitude = location.getLatitude();
        this.$latitudeState.setValue(latitude);
        Double longitude = location.getLongitude();
        this.$longitudeState.setValue(longitude);
        this.$notesState.setValue(location.getNotes());
        return Unit.INSTANCE;
    }
}
