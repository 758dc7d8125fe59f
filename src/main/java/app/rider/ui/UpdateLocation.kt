/*
 * Turns a location fix into the user's map point and a pickup labelled with the translated
 * "home.currentLocation" text, then hands that pickup to the booking view model.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import app.driver.LatLngPoint
import com.brirotix.rider.shared.models.Location

internal suspend fun updateLocation(
    loc: android.location.Location,
    viewModel: RideViewModel,
    bookingViewModel: RideViewModel,
    userLocationState: MutableState<LatLngPoint?>,
    gpsPickupState: MutableState<Location?>,
) {
    val gpsLat = loc.latitude
    val gpsLng = loc.longitude
    userLocationState.value = LatLngPoint(gpsLat, gpsLng)
    val gpsAddr = viewModel.translate("home.currentLocation")
    gpsPickupState.value = Location(gpsLat, gpsLng, gpsAddr)
    // Reads back the pickup stored just above, so gpsPickupState and the booking pickup hold the
    // same Location.
    bookingViewModel.pickupLocation.value = gpsPickupState.value!!
}
