/*
 * Copies a saved FavoriteLocation into the edit form's eight state holders when invoked, one field
 * per holder, so the form shows the saved values.
 */
package app.rider.ui;

import com.brirotix.rider.ui.state.FavoriteLocation;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavoriteLocationApplier implements Function0<Unit> {
    /**
     * Captured once at construction; each invoke reads its getters again, so the same instance can
     * run more than once.
     */
    public final FavoriteLocation location;
    public final MutableState idState;
    public final MutableState nameState;
    public final MutableState addressState;
    public final MutableState cityState;
    public final MutableState countryState;
    public final MutableState<Double> latitudeState;
    public final MutableState<Double> longitudeState;
    public final MutableState notesState;

    public FavoriteLocationApplier(FavoriteLocation location, MutableState idState, MutableState nameState, MutableState addressState, MutableState cityState, MutableState countryState, MutableState latitudeState, MutableState longitudeState, MutableState notesState) {
        this.location = location;
        this.idState = idState;
        this.nameState = nameState;
        this.addressState = addressState;
        this.cityState = cityState;
        this.countryState = countryState;
        this.latitudeState = latitudeState;
        this.longitudeState = longitudeState;
        this.notesState = notesState;
    }

    @Override
    public final Unit invoke() {
        // Every holder is written in turn with no checks; each write is a Compose state change, so
        // anything reading these holders recomposes with the copied values.
        this.idState.setValue(location.getId());
        this.nameState.setValue(location.getName());
        this.addressState.setValue(location.getAddress());
        this.cityState.setValue(location.getCity());
        this.countryState.setValue(location.getCountry());
        this.latitudeState.setValue(location.getLatitude());
        this.longitudeState.setValue(location.getLongitude());
        this.notesState.setValue(location.getNotes());
        return Unit.INSTANCE;
    }
}
