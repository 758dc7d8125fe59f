package app.rider.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.analytics.Analytics
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.navigation.LocationActions
import app.ui.content.ClearCallback
import com.brirotix.rider.shared.models.RideRequest

/**
 * Builds the ride list rows inside a lazy list. A current ride shows upcoming rides and search
 * results; otherwise the pickup card, completed rides, past rides and the location picker come
 * last.
 */
class RideListContent(
    private val hasCurrentRide: Boolean,
    private val upcomingList: List<RideRequest>,
    private val pastRideList: List<RideRequest>,
    private val strings: LanguageViewModel,
    private val scope: ClearCallback,
    private val context: Context,
    private val rideActions: Analytics,
    private val repository: RideViewModel,
    private val onOpenMap: () -> Unit,
    private val sessionState: LocationActions,
    private val currentRide: MutableState<RideRequest?>,
    private val driverState: MutableState<RideRequest?>,
    private val routeState: MutableState<List<RouteStop>>,
    private val searchResultsState: MutableState<List<RouteCoord>>,
    private val completedList: MutableState<List<RideRequest>>,
    private val onBack: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (hasCurrentRide) {
            if (upcomingList.isNotEmpty()) {
                // Each header is added only when its section has rows. A null key means rows are
                // keyed by position.
                scope.item { SectionHeader(strings, TitleScope.upcoming) }
                scope.items(upcomingList.size, key = null, contentType = { "ride" }, itemContent = FavoriteLocationItem(upcomingList, this.scope, context, rideActions, repository, onOpenMap, sessionState, currentRide, driverState, routeState))
            }
            // Rows index into this snapshot, while the state itself is passed along to the row
            // content.
            val searchResults = searchResultsState.value
            if (searchResults.isNotEmpty()) {
                scope.item { SectionHeader(strings, TitleScope.requests) }
                scope.items(searchResults.size, key = null, contentType = { "ride" }, itemContent = SearchResultsContent(searchResults, this.scope, context, rideActions, repository, onOpenMap, sessionState, currentRide, driverState, routeState, searchResultsState))
            }
        } else {
            // Inside item lambdas `this` is LazyItemScope, and plain `scope` is the LazyListScope
            // parameter. The class label is needed to reach the ClearCallback property.
            scope.item { PickupLocationItem(driverState, routeState, currentRide, rideActions, sessionState, context, strings, repository, this@RideListContent.scope).show() }
            val completed = completedList.value
            if (completed.isNotEmpty()) {
                scope.item { SectionHeader(strings, TitleScope.drivers) }
                scope.items(completed.size, key = null, contentType = { "ride" }, itemContent = SearchResultsContent(completed, this.scope, context, rideActions, repository, onOpenMap, sessionState, currentRide, driverState, routeState, completedList))
            }
            if (pastRideList.isNotEmpty()) {
                scope.item { SectionHeader(strings, TitleScope.pastRequests) }
                scope.items(pastRideList.size, key = null, contentType = { "ride" }, itemContent = ItemsContent(pastRideList, this.scope, context, rideActions, repository, onOpenMap, pastRideList, sessionState, currentRide, driverState, routeState))
            }
            scope.item {
                SelectLocationContent(strings, this@RideListContent.scope, context, rideActions, repository, onBack, currentRide)
            }
        }
    }
}
