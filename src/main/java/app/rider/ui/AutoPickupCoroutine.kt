/*
 * Suspend lambda that, once a location is available, sets it as the pickup and shows the
 * translated current-location label, but only while nothing is selected. It also does nothing when
 * locationCleared is set.
 */
package app.rider.ui

import android.util.Log
import androidx.compose.runtime.State
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location

internal class AutoPickupCoroutine(
    private val viewModel: RideViewModel,
    private val strings: LanguageViewModel,
    private val currentLocation: State<Location?>,
    private val pickupAddress: androidx.compose.runtime.MutableState<String>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val location = currentLocation.value ?: return
        // Checking locationCleared keeps a pickup that was cleared from being filled in again from
        // GPS.
        if (viewModel.selectedLocationLiveData.value == null && !viewModel.locationCleared) {
            Log.d("DestinationScreen", "Auto-setting pickup from GPS: ${location.lat}, ${location.lng}")
            viewModel.setPickupLocation(location, programmatic = false)
            pickupAddress.value = strings.translate("home.currentLocation")
        }
    }
}
