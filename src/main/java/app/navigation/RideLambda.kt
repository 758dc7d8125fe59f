package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.rider.ui.ComposeSlotContent
import app.rider.ui.RideHistoryContent
import app.rider.ui.RideHistoryItemKey
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.shared.models.SearchResult

/**
 * One function object whose behaviour is picked by kind. captured and extra must hold exactly the
 * types the chosen branch casts them to, or invoke throws ClassCastException.
 */
class RideLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as NavGraphBuilder
            val nav = captured as NavController
            // Registers the top-level routes. RouteRedirect navigates between "main" and "welcome"
            // by name, so renaming either must be mirrored there.
            M1.v_2.u(scope, "welcome", R.a_2(1010902801, ComposableRoute(nav, 0), true))
            val auth = extra as AuthViewModel
            M1.v_2.u(scope, "login", R.a_2(11499002, AuthRoute(nav, auth, 0), true))
            M1.v_2.u(scope, "register", R.a_2(1697398937, AuthRoute(nav, auth, 1), true))
            M1.v_2.u(scope, "main", R.a_2(-911668424, ComposableRoute(auth, 1), true))
            Unit
        }

        1 -> {
            val scope = p1 as s.g_2
            val history = (captured as RideHistoryResponse).ride_history
            val size = history.size
            val contentType = RideHistoryItemKey(history, 0)
            val content = RideHistoryContent(history, extra as LanguageViewModel, 0)
            // One item per ride. The key and content lambdas index into the same list, so they
            // stay aligned.
            scope.b(size, null, contentType, R.a_2(-1091073711, content, true))
            Unit
        }

        2 -> {
            val granted = p1 as Boolean
            val trigger = extra as MutableState<Boolean>
            // The state takes the result first. A refusal then triggers a coarse-location request.
            trigger.value = granted
            if (!granted) {
                (captured as c.f).R("android.permission.ACCESS_COARSE_LOCATION")
            }
            Unit
        }

        3 -> {
            val scope = p1 as s.g_2
            val selectedPlaceOverride = captured as MutableState<*>
            val places = selectedPlaceOverride.value as List<*>
            val size = places.size
            val contentType = RideHistoryItemKey(places, 10)
            val onPlaceSelected = extra as (Any?) -> Any?
            val content = RideHistoryContent(places, onPlaceSelected, 1)
            scope.b(size, null, contentType, R.a_2(-632812321, content, true))
            // The state is read again here. An empty list emits one extra item after the (empty)
            // list.
            if ((selectedPlaceOverride.value as List<*>).isEmpty()) {
                s.g_2.a(scope, R.a_2(-1486611008, ComposeSlotContent(onPlaceSelected, 2), true))
            }
            Unit
        }

        4 -> {
            val result = p1 as SearchResult
            val centerLatitude = captured as Double
            val centerLongitude = extra as Double
            val latDiff = result.latitude - centerLatitude
            val lngDiff = result.longitude - centerLongitude
            // Squared planar distance in degrees, with no square root or latitude scaling, so it
            // only ranks by nearness. Offsets 0.03 and 0.04 give 0.0025.
            lngDiff * lngDiff + latDiff * latDiff
        }

        5 -> {
            val data = p1
            (captured as ((Any?) -> Any?)?)?.invoke(data)
            (extra as (Any?) -> Any?).invoke(data)
            Unit
        }

        6 -> {
            p1 as Throwable
            (captured as o4.d_2).f.removeCallbacks(extra as A1.y_2)
            Unit
        }

        else -> {
            p1 as Throwable
            val owner = (extra as v4.b_2).d
            (captured as v4.c_2).e(owner)
            Unit
        }
    }
}
