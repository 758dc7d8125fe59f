package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The names of UiNames.kt that stand for classes of files still in the pending list (PickupAction,
// LoadSearchResultsSuspend, ContentLambda): this file leaves the pending list with them.

/** Offline-maps click actions: download a region ([PickupAction] mode 1) and remove it. */
typealias DownloadRegionAction = PickupAction

/** The parallel loads of the confirm screen. */
typealias LoadSearchResultsTask = LoadSearchResultsSuspend

/** A button label of [ContentLambda] (kind 2: "Download %s") as Button content. */
@Suppress("UNCHECKED_CAST")
fun ButtonLabelContent(kind: Int, label: String, language: MutableState<String>): @Composable RowScope.() -> Unit =
    ContentLambda(kind, label, language) as @Composable RowScope.() -> Unit

/** The confirm-pickup or confirm-destination label ([ContentLambda] kind 1). */
@Suppress("UNCHECKED_CAST")
@Composable
fun RowScope.LocationConfirmButtonLabel(languageViewModel: app.favorites.LanguageViewModel, locationType: String) {
    (ContentLambda(languageViewModel, locationType) as @Composable RowScope.() -> Unit).invoke(this)
}
