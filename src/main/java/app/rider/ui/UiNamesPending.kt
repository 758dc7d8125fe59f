package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The offline screen's names for PickupAction (mode 1) and ContentLambda (kind 2); the location
// names (LoadSearchResultsTask, LocationConfirmButtonLabel) are in LocationUiNames.kt.

/** Offline-maps click actions: download a region ([PickupAction] mode 1) and remove it. */
typealias DownloadRegionAction = PickupAction

/** A button label of [ContentLambda] (kind 2: "Download %s") as Button content. */
@Suppress("UNCHECKED_CAST")
fun ButtonLabelContent(kind: Int, label: String, language: MutableState<String>): @Composable RowScope.() -> Unit =
    ContentLambda(kind, label, language) as @Composable RowScope.() -> Unit
