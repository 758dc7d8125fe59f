package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.LocationSource
import app.favorites.RideViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the repository's updates while [enabledState] is set. */
class OfflineSyncJob(
  val enabledState: MutableState<Boolean>,
  val regionState: MutableState<String>,
  val progressState: MutableState<Float>,
  val downloader: LanguageViewModel,
  val repository: LocationSource,
  val manager: RideViewModel,
) : suspend (CoroutineScope) -> Unit {

  /**
   * enabledState is read once when the job starts; clearing it later does not stop a collection
   * already running.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    if (enabledState.value) {
      val locations = repository.locationUpdates()
      // collectLatest cancels handling of an update as soon as a newer one arrives.
      locations.collectLatest(
        LocationUpdater(
          regionState,
          progressState,
          downloader,
          manager,
        ),
      )
    }
  }
}
