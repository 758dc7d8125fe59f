/*
 * Builds a callback that writes one lookup result into the caller's field states and turns loading
 * off, so the lookup code never needs the states themselves.
 */
package app.rider.ui

fun locationFieldsUpdater(latitudeState: androidx.compose.runtime.MutableState<Double?>, longitudeState: androidx.compose.runtime.MutableState<Double>, streetState: androidx.compose.runtime.MutableState<String>, cityState: androidx.compose.runtime.MutableState<String>, countryState: androidx.compose.runtime.MutableState<String>, loadingState: androidx.compose.runtime.MutableState<Boolean>): (Double?, Double, String, String, String) -> Unit {
    return { lat, lng, street, city, country ->
        latitudeState.value = lat
        longitudeState.value = lng
        streetState.value = street
        cityState.value = city
        countryState.value = country
        // Loading is cleared on every call, even when street, city and country all arrive blank.
        loadingState.value = false
    }
}
