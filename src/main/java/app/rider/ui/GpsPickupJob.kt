/*
 * Collects locationSource updates when invoked with the enabled flag set, handing each one to a
 * LocationUpdater built from the state holders, strings and viewModel; with the flag clear it
 * returns at once.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.LocationSource
import app.favorites.RideViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the locationSource's updates while [enabledState] is set. */
class GpsPickupJob(
  val enabledState: MutableState<Boolean>,
  val userLocationState: MutableState<String>,
  val gpsPickupState: MutableState<Float>,
  val strings: LanguageViewModel,
  val locationSource: LocationSource,
  val viewModel: RideViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The flag is read once per call, so changing it later does not stop a collection already
    // running.
    if (enabledState.value) {
      val locations = locationSource.locationUpdates()
      // collectLatest cancels a handler that is still running when a newer location arrives.
      locations.collectLatest(
        LocationUpdater(
          userLocationState,
          gpsPickupState,
          strings,
          viewModel,
        ),
      )
    }
  }
}
