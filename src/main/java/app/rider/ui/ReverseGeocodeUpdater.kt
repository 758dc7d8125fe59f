/*
 * Fills in address text for the selected coordinates by reverse geocoding them on the IO
 * dispatcher. It writes only into states that are still blank, or, for the short label, that still
 * show the translated loading text. The lookup runs only when the short label or the full address
 * needs filling. The city state alone being blank does not start it.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.rider.data.Services
import app.geo.ReverseGeocodeCall
import com.brirotix.rider.shared.geo.ReverseGeoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocodeUpdater(
    private val strings: LanguageViewModel,
    private val addressState: MutableState<String>,
    private val loadingAddressState: MutableState<String>,
    private val latitudeState: MutableState<Double>,
    private val longitudeState: MutableState<Double>,
    private val resultAddressState: MutableState<String>
) {
    suspend operator fun invoke() {
        val loadingText = strings.translate("location.loadingAddress")
        // For example, if the address is already set and the short label still equals the loading
        // text, a lookup runs. It then replaces the short label, and the city only if that is
        // blank.
        if (loadingAddressState.value.isBlank() || addressState.value.isBlank() || loadingAddressState.value == loadingText) {
            try {
                val geocoder = Services()
                val selectedLat = latitudeState.value
                val selectedLng = longitudeState.value
                // The lookup leaves the calling coroutine's dispatcher. A null result leaves every
                // state unchanged, and any exception is swallowed below, so the states keep their
                // prior values.
                val result: ReverseGeoResult? = withContext(
                    Dispatchers.IO,
                    ReverseGeocodeCall(geocoder, selectedLat, selectedLng)
                )
                if (result != null) {
                    // Existing text is never overwritten here. Each state is assigned only while
                    // it is blank.
                    if (addressState.value.isBlank()) {
                        addressState.value = result.placeName
                    }
                    if (loadingAddressState.value.isBlank() || loadingAddressState.value == loadingText) {
                        val shortAddress = result.street
                        // Falls back to the place name when the street is blank.
                        loadingAddressState.value = if (shortAddress.isBlank()) result.placeName else shortAddress
                    }
                    // The city goes into a separate state from the place name and street label.
                    if (resultAddressState.value.isBlank()) {
                        resultAddressState.value = result.city
                    }
                }
            } catch (e: Exception) {
                // Ignore reverse geocoding errors.
            }
        }
    }
}
