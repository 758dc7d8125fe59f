/*
 * Reverse-geocodes the stored camera position into four address states, showing a loading label
 * first and coordinates when no place name returns.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import app.geo.ReverseGeocodeCall
import app.rider.data.Services
import com.brirotix.rider.shared.geo.ReverseGeoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateReverseGeocode(
    viewModel: RideViewModel,
    currentAddressState: MutableState<String>,
    currentStreetState: MutableState<String>,
    currentCityState: MutableState<String>,
    currentCountryState: MutableState<String>,
    lastCameraLatState: MutableState<Double>,
    lastCameraLngState: MutableState<Double>,
) {
    currentAddressState.value = viewModel.translate("location.loadingAddress")
    currentStreetState.value = ""
    currentCityState.value = ""
    currentCountryState.value = ""
    try {
        val client = Services()
        val lat = lastCameraLatState.value
        val lng = lastCameraLngState.value
        // The lookup runs on the IO dispatcher with the coordinates read before it started.
        val result: ReverseGeoResult? = withContext(Dispatchers.IO) { ReverseGeocodeCall(client, lat, lng)() }
        // A blank or missing place name falls back to coordinates at four decimals: 33.51384,
        // 36.27651 gives "33.5138, 36.2765".
        val address = result?.placeName?.takeIf { it.isNotBlank() }
            ?: ("%.4f, %.4f".format(lastCameraLatState.value, lastCameraLngState.value))
        currentAddressState.value = address
        currentStreetState.value = result?.street ?: ""
        currentCityState.value = result?.city ?: ""
        currentCountryState.value = result?.country ?: ""
    } catch (e: Exception) {
        // On any exception only the address is replaced; street, city and country stay empty from
        // the reset.
        currentAddressState.value = "%.4f, %.4f".format(lastCameraLatState.value, lastCameraLngState.value)
    }
}
