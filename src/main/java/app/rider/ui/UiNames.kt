package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Names under which callers in this package know classes that exist under other names.

/** The states of an address lookup ([LocationStatus] and the others are in LocationUiNames.kt). */
typealias AddressLookupState = DriverSearchState

/** Labels of the places and ride screens, by index. */
typealias LabelContentLambda = PlacesComposables

/** Offline-maps click actions: download a region ([PickupAction] mode 1) and remove it. */
typealias DownloadRegionAction = PickupAction

/** The tiles status row of the offline screen ([OfflineTilesLambda] kind 0) as Surface content. */
@Suppress("UNCHECKED_CAST")
fun DownloadStatusContent(isDownloaded: Boolean, language: MutableState<String>, kind: Int): @Composable () -> Unit =
    OfflineTilesLambda(isDownloaded, language, kind) as @Composable () -> Unit

/** The offline "remove" button content; kind 0 is the only one. */
fun DeleteLabelContent(language: MutableState<String>, kind: Int): @Composable RowScope.() -> Unit =
    removeButtonContent(language)

/** A button label of [ContentLambda] (kind 2: "Download %s") as Button content. */
@Suppress("UNCHECKED_CAST")
fun ButtonLabelContent(kind: Int, label: String, language: MutableState<String>): @Composable RowScope.() -> Unit =
    ContentLambda(kind, label, language) as @Composable RowScope.() -> Unit
