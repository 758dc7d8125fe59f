package app.rider.ui

import androidx.compose.runtime.MutableState
import app.driver.LatLngPoint
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location

// The home map's GPS handler ([updateLocation]) under the names its two location effects use
// (GpsPickupJob, SubmitEffect). [strings] comes along from the screen; the pickup's label is
// translated by the view model.

/** Each fix moves the user marker ([userLocationState]) and becomes the booking pickup ([gpsPickupState]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun applyGpsFix(
    update: android.location.Location,
    userLocationState: MutableState<*>,
    gpsPickupState: MutableState<*>,
    strings: LanguageViewModel,
    viewModel: RideViewModel,
) = updateLocation(update, viewModel, viewModel, userLocationState as MutableState<LatLngPoint?>, gpsPickupState as MutableState<Location?>)

/** [applyGpsFix] as the collector of a location flow. */
class LocationUpdater(
    private val userLocationState: MutableState<*>,
    private val gpsPickupState: MutableState<*>,
    private val strings: LanguageViewModel,
    private val viewModel: RideViewModel,
) : suspend (android.location.Location) -> Unit {
    override suspend fun invoke(update: android.location.Location) =
        applyGpsFix(update, userLocationState, gpsPickupState, strings, viewModel)
}
