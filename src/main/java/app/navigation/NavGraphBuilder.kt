package app.navigation

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import J.c0_2
import observers.ScreenLifecycleObserver
import state.AppState
import state.LocationState
import state.MapState
import state.RideState
import v0.M0_2

/**
 * The fields are untyped and their meaning depends on kind. For kind 0, context holds the
 * RideState, sessionState the LocationState and stateHolder the MapState. The field names only fit
 * kind 1.
 */
class NavGraphBuilder(
    val navController: Any?,
    val context: Any?,
    val sessionState: Any?,
    val appState: Any?,
    val stateHolder: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * The arguments are reordered: sessionState goes to the third slot and mapState to
     * stateHolder. The kind is always 1.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        appState: AppState,
        mapState: MapState,
        sessionState: c0_2,
    ) : this(lifecycleOwner, context, sessionState, appState, mapState, 1)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 ->
                {
                    // Route strings here must match those passed when navigating, such as "home"
                    // and "ride_confirm" in NavActions.
                    val graph = o as x1.x_2
                    val rides = context as RideState
                    val locations = sessionState as LocationState
                    val app = appState as AppState
                    val controller = navController as x1.z_2
                    M1.v_2.u(
                        graph,
                        "home",
                        R.a_2(-685008978, RideRouteContent(controller, rides, locations, app), true),
                    )
                    M1.v_2.u(
                        graph,
                        "activity",
                        R.a_2(1549098597, TripRouteContent(controller, app, locations, 2), true),
                    )
                    M1.v_2.u(
                        graph,
                        "wallet",
                        R.a_2(-256404698, BasicRouteContent(controller, locations, 3), true),
                    )
                    M1.v_2.u(
                        graph,
                        "account",
                        R.a_2(-2061907993, ProfileRouteContent(controller, rides, locations, 1), true),
                    )
                    // stateHolder is only cast to MapState here, so the first four routes register
                    // before a wrong type fails.
                    val maps = stateHolder as MapState
                    M1.v_2.u(
                        graph,
                        "destination",
                        R.a_2(
                            427556008,
                            LocationRouteContent(controller, app, maps, locations, 0),
                            true,
                        ),
                    )
                    val routeMapPicker = "map_picker"
                    M1.v_2.u(
                        graph,
                        routeMapPicker,
                        R.a_2(
                            -1377947287,
                            LocationRouteContent(
                                app,
                                controller,
                                locations,
                                maps,
                            ),
                            true,
                        ),
                    )
                    M1.v_2.u(
                        graph,
                        "location_search",
                        R.a_2(
                            1111516714,
                            LocationRouteContent(controller, app, maps, locations, 2),
                            true,
                        ),
                    )
                    M1.v_2.u(
                        graph,
                        "ride_confirm",
                        R.a_2(
                            -693986581,
                            RideRouteContent(controller, rides, app, locations),
                            true,
                        ),
                    )
                    M1.v_2.u(
                        graph,
                        "ride_active",
                        R.a_2(
                            1795477420,
                            RideRouteContent(controller, app, rides, locations),
                            true,
                        ),
                    )
                    M1.v_2.u(
                        graph,
                        "receipt",
                        R.a_2(-10025875, TripRouteContent(controller, app, locations, 3), true),
                    )
                    val routeRating = "rating"
                    M1.v_2.u(
                        graph,
                        routeRating,
                        R.a_2(-1991670439, TripRouteContent(app, controller, locations), true),
                    )
                    M1.v_2.u(
                        graph,
                        "favorites",
                        R.a_2(497793562, ProfileRouteContent(controller, maps, locations, 0), true),
                    )
                    M1.v_2.u(
                        graph,
                        "offline_maps",
                        R.a_2(-1307709733, BasicRouteContent(controller, locations, 0), true),
                    )
                    val routeSupport = "support"
                    M1.v_2.u(
                        graph,
                        routeSupport,
                        R.a_2(1181754268, BasicRouteContent(controller, locations, 1), true),
                    )
                    val routeSecurity = "security"
                    M1.v_2.u(
                        graph,
                        routeSecurity,
                        R.a_2(-623749027, TripRouteContent(controller, app, locations, 1), true),
                    )
                    M1.v_2.u(
                        graph,
                        "notifications",
                        R.a_2(1865714974, BasicRouteContent(controller, locations, 2), true),
                    )
                    return Unit
                }
            1 ->
                {
                    val app = appState as AppState
                    val maps = stateHolder as MapState
                    val session = sessionState as c0_2
                    val ctx = context as Context
                    val observer = ScreenLifecycleObserver(ctx, app, maps, session)
                    val owner = navController as LifecycleOwner
                    owner.lifecycle.addObserver(observer)
                    // Kind 1 returns tag 1 with the owner and observer it added.
                    return ObserverDisposableResult(1, owner, observer)
                }
            else -> {
                // Every other kind reads the fields in another layout: appState holds the Context,
                // stateHolder the session, and context and sessionState the two handles.
                val ctx = appState as Context
                val session = stateHolder as c0_2
                val uiHandle = context as a0.h_2
                val platformHandle = sessionState as M0_2
                val observer = ScreenLifecycleObserver(uiHandle, platformHandle, ctx, session)
                val owner = navController as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // This path returns tag 4 with the owner and observer it added.
                return ObserverDisposableResult(4, owner, observer)
            }
        }
    }
}
