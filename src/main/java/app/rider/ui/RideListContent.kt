/*
 * Fills a lazy list in one of two layouts, chosen by hasCurrentRide. When it is set, upcoming
 * favorites and then current search results appear, each under a section header. When it is not, a
 * pickup row comes first, then completed entries, then past destinations, and a set-on-map row
 * last. The class is itself a function of LazyListScope, so it can be passed wherever list content
 * is expected. The star-typed driver and route states are cast to whatever type each row takes.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.ui.state.FavoriteLocation

internal class RideListContent(
    private val hasCurrentRide: Boolean,
    private val upcomingList: List<FavoriteLocation>,
    private val pastRideList: List<RecentDest>,
    private val strings: LanguageViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val viewModel: RideViewModel,
    private val onOpenMap: () -> Unit,
    private val destinationFocusRequester: FocusRequester,
    private val currentRide: MutableState<String>,
    private val driverState: MutableState<*>,
    private val routeState: MutableState<*>,
    private val searchResultsState: MutableState<List<Any>>,
    private val completedList: MutableState<List<Any>>,
    private val onBack: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The suppression covers the generic casts of driverState and routeState in the item lambdas
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        if (hasCurrentRide) {
            if (upcomingList.isNotEmpty()) {
                scope.item { SectionHeader(strings, SearchListSection.upcoming) }
                // Rows have no keys, so they are told apart by position, and each row gets its
                // index into upcomingList.
                scope.items(upcomingList.size, key = null, contentType = { "ride" }, itemContent = { index -> FavoriteLocationItem(upcomingList, index, this@RideListContent.keyboardController, context, focusManager, viewModel, onOpenMap, destinationFocusRequester, currentRide, driverState as MutableState<FavoriteLocation?>, routeState as MutableState<Boolean>) })
            }
            // Both searchResultsState and completedList are read when invoke runs, so the row
            // counts reflect their values at the moment the list content is built.
            val searchResults = searchResultsState.value
            if (searchResults.isNotEmpty()) {
                scope.item { SectionHeader(strings, SearchListSection.requests) }
                // SearchResultsContent is called directly with the item scope, the index, the
                // current composer and 0, and its last constructor argument is 0 here but 1 for
                // the completed list.
                scope.items(searchResults.size, key = null, contentType = { "ride" }, itemContent = { index -> SearchResultsContent(searchResults, this@RideListContent.keyboardController, context, focusManager, viewModel, onOpenMap, destinationFocusRequester, currentRide, driverState as MutableState<String>, routeState as MutableState<String>, searchResultsState, 0).invoke(this, index, currentComposer, 0) })
            }
        } else {
            // Inside item lambdas `this` is LazyItemScope, and plain `scope` is the LazyListScope
            // parameter. The class label names the keyboardController property.
            scope.item { PickupLocationItem(driverState as MutableState<String>, routeState as MutableState<String>, currentRide, focusManager, destinationFocusRequester, context, strings, viewModel, this@RideListContent.keyboardController).show() }
            val completed = completedList.value
            if (completed.isNotEmpty()) {
                scope.item { SectionHeader(strings, SearchListSection.drivers) }
                scope.items(completed.size, key = null, contentType = { "ride" }, itemContent = { index -> SearchResultsContent(completed, this@RideListContent.keyboardController, context, focusManager, viewModel, onOpenMap, destinationFocusRequester, currentRide, driverState as MutableState<String>, routeState as MutableState<String>, completedList, 1).invoke(this, index, currentComposer, 0) })
            }
            if (pastRideList.isNotEmpty()) {
                scope.item { SectionHeader(strings, SearchListSection.pastRequests) }
                // pastRideList is passed twice, and the returned lambda is then called with the
                // item scope and the index.
                scope.items(pastRideList.size, key = null, contentType = { "ride" }, itemContent = { index -> FavoriteLocationItemContent(pastRideList, this@RideListContent.keyboardController, context, focusManager, viewModel, onOpenMap, pastRideList, destinationFocusRequester, currentRide, driverState, routeState, 0)(this, index) })
            }
            // This row and the pickup row are added whatever the lists hold, so this layout is
            // never empty.
            scope.item {
                setOnMapItem(strings, this@RideListContent.keyboardController, context, focusManager, viewModel, onBack, currentRide)(this)
            }
        }
    }
}
