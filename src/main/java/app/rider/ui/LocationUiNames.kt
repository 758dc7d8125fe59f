package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Names under which the location and saved-place files of this package know classes that exist
// under other names.

/** The four states of a lookup: an address geocode, a location search. */
typealias LocationStatus = DriverSearchState
typealias GeocodeStatus = DriverSearchState
typealias SearchResult = DriverSearchState

/** A place from the ride history as the search screen lists it; its coordinates are known. */
internal data class RecentPlace(
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
)

/** The title and subtitle rows show a recent destination's name and address. */
internal val RecentDest.title: String get() = name
internal val RecentDest.subtitle: String get() = address

/** The confirm-pickup or confirm-destination label ([ContentLambda] kind 1). */
@Suppress("UNCHECKED_CAST")
@Composable
fun RowScope.LocationConfirmButtonLabel(languageViewModel: app.favorites.LanguageViewModel, locationType: String) {
    (ContentLambda(languageViewModel, locationType) as @Composable RowScope.() -> Unit).invoke(this)
}
