/*
 * Seven behaviours in one callable class, picked by kind, with the meaning of captured and extra
 * fixed separately for each kind. Kind 0 fills the navigation graph, kinds 1 and 3 fill lazy
 * lists, kind 2 handles a permission result, and kind 4 scores a search result by its distance
 * from a point. Kind 5 passes a value to one or two callbacks, and kind 6 and the default handle a
 * cancellation Throwable. Any kind above 6 takes the last branch.
 */
package app.navigation

import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.rider.ui.ListItemContentType
import app.rider.ui.emptySupportItem
import app.rider.ui.rideHistoryItemContent
import app.rider.ui.supportMessageItemContent
import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.shared.models.SearchResult
import kotlinx.coroutines.sync.Mutex

class RideLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as NavGraphBuilder
            val nav = captured as NavController
            // Registers four destinations, welcome, login, register and main, in that order;
            // captured is the NavController and extra is the AuthViewModel.
            composableRoute(scope, "welcome", composableLambdaInstance(1010902801, true, ComposableRoute(nav, 0)))
            val auth = extra as AuthViewModel
            composableRoute(scope, "login", composableLambdaInstance(11499002, true, AuthRoute(nav, auth, 0)))
            composableRoute(scope, "register", composableLambdaInstance(1697398937, true, AuthRoute(nav, auth, 1)))
            composableRoute(scope, "main", composableLambdaInstance(-911668424, true, ComposableRoute(auth, 1)))
            Unit
        }

        1 -> {
            val scope = p1 as LazyListScope
            val history = (captured as RideHistoryResponse).ride_history
            val size = history.size
            val contentType = ListItemContentType(history, 0)
            val content = rideHistoryItemContent(history, extra as LanguageViewModel)
            // One list item per ride history entry, with no keys, so items are identified by
            // position.
            scope.items(size, null, contentType, content)
            Unit
        }

        2 -> {
            // The grant result is written to the state held in extra; a refusal then launches a
            // coarse location request through the launcher held in captured.
            val granted = p1 as Boolean
            val trigger = extra as MutableState<Boolean>
            trigger.value = granted
            if (!granted) {
                (captured as ActivityResultLauncher<String>).launch("android.permission.ACCESS_COARSE_LOCATION")
            }
            Unit
        }

        3 -> {
            val scope = p1 as LazyListScope
            val messagesState = captured as MutableState<*>
            val messages = messagesState.value as List<*>
            val size = messages.size
            val contentType = ListItemContentType(messages, 10)
            val translate = extra as (Any?) -> Any?
            val content = supportMessageItemContent(messages as List<SupportMessage>, translate.unchecked())
            scope.items(size, null, contentType, content)
            // An empty list adds no message items and one extra item from emptySupportItem, so the
            // list always shows at least one row.
            if ((messagesState.value as List<*>).isEmpty()) {
                scope.item(content = emptySupportItem(translate.unchecked()))
            }
            Unit
        }

        4 -> {
            val result = p1 as SearchResult
            val centerLatitude = captured as Double
            val centerLongitude = extra as Double
            // This gives the squared planar distance in degrees, with no square root; for example,
            // a result at (1.0, 2.0) against the centre (0.0, 0.0) gives 2.0 * 2.0 + 1.0 * 1.0 =
            // 5.0.
            val latDiff = result.latitude - centerLatitude
            val lngDiff = result.longitude - centerLongitude
            lngDiff * lngDiff + latDiff * latDiff
        }

        5 -> {
            // The optional callback in captured runs first and the callback in extra runs second,
            // both with the same value; a null captured callback is passed over.
            val data = p1
            (captured as ((Any?) -> Any?)?)?.invoke(data)
            (extra as (Any?) -> Any?).invoke(data)
            Unit
        }

        6 -> {
            p1 as Throwable
            // Cancelled delay: the resume posted on the captured handler is taken back.
            (captured as Handler).removeCallbacks(extra as Runnable)
            Unit
        }

        else -> {
            p1 as Throwable
            // Cancelled lock waiter: the captured mutex is released for the owner it was taken for.
            (captured as Mutex).unlock(extra)
            Unit
        }
    }
}
