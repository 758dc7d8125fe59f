package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Names under which callers in this package know classes that exist under other names.

/** The four states of a lookup: an address geocode, a location search, a driver search. */
typealias LocationStatus = DriverSearchState
typealias GeocodeStatus = DriverSearchState
typealias AddressLookupState = DriverSearchState
typealias SearchResult = DriverSearchState

/** A recent place from the ride history. */
internal typealias RecentPlace = RecentDest

/** The title and subtitle rows show a recent destination's name and address. */
internal val RecentDest.title: String get() = name
internal val RecentDest.subtitle: String get() = address

/** Labels of the places and ride screens, by index. */
typealias LabelContentLambda = PlacesComposables

/** Offline-maps remove action (download: [DownloadRegionAction] in UiNamesPending.kt). */
typealias DeleteRegionAction = NearbyDriverSearchAction

/** The tiles status row of the offline screen ([OfflineTilesLambda] kind 0) as Surface content. */
@Suppress("UNCHECKED_CAST")
fun DownloadStatusContent(isDownloaded: Boolean, language: MutableState<String>, kind: Int): @Composable () -> Unit =
    OfflineTilesLambda(isDownloaded, language, kind) as @Composable () -> Unit

/** The offline "remove" button content; kind 0 is the only one. */
fun DeleteLabelContent(language: MutableState<String>, kind: Int): @Composable RowScope.() -> Unit =
    removeButtonContent(language)
