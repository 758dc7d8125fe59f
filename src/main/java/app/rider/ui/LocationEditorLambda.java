/*
 * Captures every argument of one LocationEditor call so the editor can be called again with a
 * given composer. These run from the three address fields and their change callbacks to the
 * coordinates and the back, save and delete callbacks. invoke ignores changedObj beyond unboxing.
 * It passes both stored flag words through updateChangedFlags.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.FavoriteType;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LocationEditorLambda implements Function2 {
    public final String street;
    public final kotlin.jvm.functions.Function1 onStreetChange;
    public final String city;
    public final kotlin.jvm.functions.Function1 onCityChange;
    public final String country;
    public final kotlin.jvm.functions.Function1 onCountryChange;
    public final FavoriteType type;
    public final kotlin.jvm.functions.Function1 onTypeChange;
    /**
     * latitude and longitude are primitive doubles copied at construction, so showing a new
     * position needs a new instance.
     */
    public final double latitude;
    public final double longitude;
    /**
     * onLocationPicked takes three arguments, unlike the one-argument field change callbacks.
     */
    public final kotlin.jvm.functions.Function3 onLocationPicked;
    public final Function0 onBack;
    public final Function0 onSave;
    public final Function0 onDelete;
    public final LanguageViewModel strings;
    public final int flags;
    /**
     * flags and changed become LocationEditor's last two arguments, in that order.
     */
    public final int changed;

    /**
     * Parameters come in the same order as LocationEditor's, so invoke can pass the fields
     * straight through.
     */
    public LocationEditorLambda(
            String street, kotlin.jvm.functions.Function1 onStreetChange, String city, kotlin.jvm.functions.Function1 onCityChange, String country, kotlin.jvm.functions.Function1 onCountryChange, FavoriteType type, kotlin.jvm.functions.Function1 onTypeChange,
            double latitude, double longitude, kotlin.jvm.functions.Function3 onLocationPicked, Function0 onBack, Function0 onSave, Function0 onDelete, LanguageViewModel strings, int flags, int changed) {
        this.street = street;
        this.onStreetChange = onStreetChange;
        this.city = city;
        this.onCityChange = onCityChange;
        this.country = country;
        this.onCountryChange = onCountryChange;
        this.type = type;
        this.onTypeChange = onTypeChange;
        this.latitude = latitude;
        this.longitude = longitude;
        this.onLocationPicked = onLocationPicked;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.strings = strings;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // For example, flags 0 reaches the editor as updateChangedFlags(1), while changed 0 stays
        // updateChangedFlags(0).
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only the first flag word gets its low bit set. changed goes through updateChangedFlags without it.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Argument order must match LocationEditor exactly: the street, city and country pairs,
        // type and onTypeChange, latitude and longitude, onLocationPicked, the three callbacks, then strings.
        FavoritesUi.LocationEditor(
                this.street, this.onStreetChange, this.city, this.onCityChange, this.country, this.onCountryChange, this.type, this.onTypeChange,
                this.latitude, this.longitude, this.onLocationPicked, this.onBack, this.onSave, this.onDelete, this.strings, composer, changedFlags, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed));
        return Unit.INSTANCE;
    }
}
