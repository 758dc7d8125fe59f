/*
 * Resolves the current latitude and longitude into four display labels. It first shows a
 * translated loading text and clears the other labels. It then calls reverseGeocode on the IO
 * dispatcher and fills the labels from the result.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.rider.data.Services
import app.rider.data.reverseGeocode
import com.brirotix.rider.shared.geo.ReverseGeoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocodeTask(
    private val strings: LanguageViewModel,
    private val addressLabel: MutableState<String?>,
    private val localityLabel: MutableState<String?>,
    private val postalLabel: MutableState<String?>,
    private val countryLabel: MutableState<String?>,
    private val latitude: MutableState<Double>,
    private val longitude: MutableState<Double>
) {
    suspend fun invoke(scope: CoroutineScope) {
        addressLabel.value = strings.translate("location.loadingAddress")
        localityLabel.value = ""
        postalLabel.value = ""
        countryLabel.value = ""
        try {
            val repository = Services()
            // The coordinates are captured before switching threads, so the request uses the
            // values present when the task started.
            val lat = latitude.value
            val lon = longitude.value
            val result: ReverseGeoResult? = withContext(Dispatchers.IO) {
                repository.reverseGeocode(lat, lon)
            }
            // A null result or a blank place name falls back to the formatted coordinates.
            addressLabel.value = result?.placeName?.takeIf { it.isNotBlank() } ?: coordinateLabel()
            localityLabel.value = result?.city.orEmpty()
            postalLabel.value = result?.street.orEmpty()
            countryLabel.value = result?.country.orEmpty()
        } catch (_: Exception) {
            // On failure only the address label is set; the other three labels stay empty from the
            // reset above.
            addressLabel.value = coordinateLabel()
        }
    }

    /**
     * Formats each coordinate to four decimals, so 52.52 and 13.405 give 52.5200, 13.4050.
     */
    private fun coordinateLabel() =
        "${"%.4f".format(latitude.value)}, ${"%.4f".format(longitude.value)}"
}
