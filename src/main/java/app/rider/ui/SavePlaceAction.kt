/*
 * Saves a favorite place from the form's input and also applies it to the ride as pickup or
 * destination. The whole action runs when the object is called as a no-argument function. Blank
 * trimmed inputs are replaced by fallback states. Address falls back first to primaryAddress, then
 * to fallbackAddress, and city falls back to fallbackCity. The name falls back to a title built
 * from address and city. The same values then feed createSavedPlace and the Location sent to the
 * ride selector. After that, isLoading is cleared and onComplete runs.
 */
package app.rider.ui

import androidx.compose.runtime.State
import com.brirotix.rider.shared.models.Location
import app.favorites.FavoritesViewModel
import app.favorites.RideViewModel

class SavePlaceAction(
    private val viewModel: FavoritesViewModel,
    private val source: String,
    private val locationSelector: RideViewModel,
    private val onComplete: () -> Unit,
    private val addressInput: androidx.compose.runtime.MutableState<String>,
    private val primaryAddress: State<String>,
    private val fallbackAddress: State<String>,
    private val cityInput: androidx.compose.runtime.MutableState<String>,
    private val fallbackCity: State<String>,
    private val nameInput: State<String>,
    private val latitudeState: State<Double>,
    private val longitudeState: State<Double>,
    private val countryState: State<String>,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only the typed input is trimmed. The fallback values are used exactly as stored.
        var address = addressInput.value.trim()
        if (address.isBlank()) {
            address = primaryAddress.value
            if (address.isBlank()) {
                address = fallbackAddress.value
            }
        }

        var city = cityInput.value.trim()
        if (city.isBlank()) {
            city = fallbackCity.value
        }

        // Blank parts are dropped before joining. For example, address "Main St 5" with a blank
        // city gives the title "Main St 5". If both are blank, the title becomes fallbackAddress.
        val titleParts = listOf(address, city).filter { it.isNotBlank() }
        var title = titleParts.joinToString(", ")
        if (title.isBlank()) {
            title = fallbackAddress.value
        }
        var name = nameInput.value.trim()
        if (name.isBlank()) {
            name = title
        }

        val lat = latitudeState.value
        val lng = longitudeState.value
        val country = countryState.value

        // The typed name is stored when it is given, otherwise the title.
        viewModel.createSavedPlace(
            name = name,
            address = address,
            lat = lat,
            lng = lng,
            city = city,
            country = country,
        )

        // For example, typed name "Gym" and title "Main St 5, Springfield" give "Gym - Main St 5,
        // Springfield". A blank name gives only the title, so the fallback name is not repeated.
        val desc = if (nameInput.value.isNotBlank()) {
            nameInput.value.trim() + " - " + title
        } else {
            title
        }
        val loc = Location(lat = lat, lng = lng, address = desc)
        // Only the exact string "pickup" sets the pickup location. Every other source value sets
        // the destination.
        if (source == "pickup") {
            locationSelector.setPickupLocation(loc, true)
        } else {
            locationSelector.setDestination(loc)
        }

        // These run only if the calls above return normally. If any of them throws, isLoading
        // stays unchanged and onComplete is not called.
        isLoading.value = false
        onComplete()
    }
}
