/*
 * Covers three jobs chosen by kind. Kind 0 fills a navigation graph with every app route. Kind 1
 * and every other kind attach a LocationPermissionObserver to a lifecycle owner and return a
 * DisposableHandle for it. Because the fields are untyped, each branch casts them to what it
 * needs, so a mismatched argument fails with ClassCastException only when invoke runs.
 * composableRoute passes each route's composable lambda to navigation-compose.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.favorites.PermissionsViewModel
import app.rider.ui.LocationPermissionObserver
import app.favorites.RideViewModel
import app.favorites.LanguageViewModel
import app.favorites.FavoritesViewModel
import app.favorites.AuthViewModel

/**
 * The fields are untyped and their meaning depends on kind. For kind 0, context holds the
 * AuthViewModel, sessionState the LanguageViewModel and stateHolder the FavoritesViewModel. The field names only fit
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
     * Puts the typed arguments where kind 1 casts them from: lifecycleOwner into navController,
     * mapState into stateHolder and sessionState into sessionState. This is the only secondary
     * constructor, so every other kind comes from the primary constructor.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        appState: RideViewModel,
        mapState: PermissionsViewModel,
        sessionState: MutableState<Boolean>,
    ) : this(lifecycleOwner, context, sessionState, appState, mapState, 1)

    /**
     * For kind 0, o is the graph builder receiver. The other branches ignore o.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 ->
                {
                    val graph = o as androidx.navigation.NavGraphBuilder
                    val rides = context as AuthViewModel
                    val locations = sessionState as LanguageViewModel
                    val app = appState as RideViewModel
                    val controller = navController as NavHostController
                    // "home" must stay registered, because HomeScreen hands it to navHost as the
                    // start route. Each composableLambdaInstance gets its own integer key, and
                    // true marks the lambda as tracked.
                    composableRoute(
                        graph,
                        "home",
                        composableLambdaInstance(-685008978, true, RouteScreenContent(controller, rides, locations, app)),
                    )
                    // RouteScreenLambda and ScreenBuilderContent take a trailing kind, so routes
                    // that share a class differ only by that number. Here "activity" uses
                    // RouteScreenLambda kind 2.
                    composableRoute(
                        graph,
                        "activity",
                        composableLambdaInstance(1549098597, true, RouteScreenLambda(controller, app, locations, 2)),
                    )
                    composableRoute(
                        graph,
                        "wallet",
                        composableLambdaInstance(-256404698, true, ScreenBuilderContent(controller, locations, 3)),
                    )
                    composableRoute(
                        graph,
                        "account",
                        composableLambdaInstance(-2061907993, true, ViewModelScreenContent(controller, rides, locations, 1)),
                    )
                    // stateHolder is only cast to FavoritesViewModel here, so the first four routes register
                    // before a wrong type fails.
                    val maps = stateHolder as FavoritesViewModel
                    // "destination", "map_picker" and "location_search" are the only routes that
                    // receive the FavoritesViewModel besides "favorites".
                    composableRoute(
                        graph,
                        "destination",
                        composableLambdaInstance(
                            427556008,
                            true,
                            ScreenPairContent(controller, app, maps, locations, 0),
                        ),
                    )
                    val routeMapPicker = "map_picker"
                    composableRoute(
                        graph,
                        routeMapPicker,
                        composableLambdaInstance(
                            -1377947287,
                            true,
                            ScreenPairContent(
                                app,
                                controller,
                                locations,
                                maps,
                            ),
                        ),
                    )
                    composableRoute(
                        graph,
                        "location_search",
                        composableLambdaInstance(
                            1111516714,
                            true,
                            ScreenPairContent(controller, app, maps, locations, 2),
                        ),
                    )
                    // "ride_confirm" and "ride_active" pass the same four values to
                    // RouteScreenContent, in different orders. Keep each call's argument order as
                    // written.
                    composableRoute(
                        graph,
                        "ride_confirm",
                        composableLambdaInstance(
                            -693986581,
                            true,
                            RouteScreenContent(controller, rides, app, locations),
                        ),
                    )
                    composableRoute(
                        graph,
                        "ride_active",
                        composableLambdaInstance(
                            1795477420,
                            true,
                            RouteScreenContent(controller, app, rides, locations),
                        ),
                    )
                    composableRoute(
                        graph,
                        "receipt",
                        composableLambdaInstance(-10025875, true, RouteScreenLambda(controller, app, locations, 3)),
                    )
                    // "rating" uses the three-argument RouteScreenLambda form with no kind, with
                    // the view model placed before the controller.
                    val routeRating = "rating"
                    composableRoute(
                        graph,
                        routeRating,
                        composableLambdaInstance(-1991670439, true, RouteScreenLambda(app, controller, locations)),
                    )
                    composableRoute(
                        graph,
                        "favorites",
                        composableLambdaInstance(497793562, true, ViewModelScreenContent(controller, maps, locations, 0)),
                    )
                    composableRoute(
                        graph,
                        "offline_maps",
                        composableLambdaInstance(-1307709733, true, ScreenBuilderContent(controller, locations, 0)),
                    )
                    val routeSupport = "support"
                    composableRoute(
                        graph,
                        routeSupport,
                        composableLambdaInstance(1181754268, true, ScreenBuilderContent(controller, locations, 1)),
                    )
                    val routeSecurity = "security"
                    composableRoute(
                        graph,
                        routeSecurity,
                        composableLambdaInstance(-623749027, true, RouteScreenLambda(controller, app, locations, 1)),
                    )
                    composableRoute(
                        graph,
                        "notifications",
                        composableLambdaInstance(1865714974, true, ScreenBuilderContent(controller, locations, 2)),
                    )
                    // Kind 0 registers sixteen routes and returns Unit rather than a handle.
                    return Unit
                }
            1 ->
                {
                    // Builds the observer from the Context, the ride and permissions view models
                    // and the session flag. It registers the observer and returns handle kind 1
                    // over the same owner and observer.
                    val app = appState as RideViewModel
                    val maps = stateHolder as PermissionsViewModel
                    val session = sessionState as MutableState<Boolean>
                    val ctx = context as Context
                    val observer = LocationPermissionObserver(ctx, app, maps, session)
                    val owner = navController as LifecycleOwner
                    owner.lifecycle.addObserver(observer)
                    return DisposableHandle(1, owner, observer)
                }
            else -> {
                // In this branch the fields carry other types than their names suggest: appState
                // is the Context, stateHolder the flag, context the FocusManager and sessionState
                // the keyboard controller.
                val ctx = appState as Context
                val session = stateHolder as MutableState<Boolean>
                val focusManager = context as FocusManager
                // The nullable cast lets a missing keyboard controller through as null instead of
                // throwing.
                val keyboardController = sessionState as SoftwareKeyboardController?
                val observer = LocationPermissionObserver(focusManager, keyboardController, ctx, session)
                val owner = navController as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // Same pattern as kind 1, but the observer is built from focus and keyboard
                // control and the handle kind is 4.
                return DisposableHandle(4, owner, observer)
            }
        }
    }
}

/**
 * navigation-compose's composable(route) { }: content is the route's composable lambda, built
 * from one of the route content classes.
 */
internal fun composableRoute(graph: androidx.navigation.NavGraphBuilder, route: String, content: ComposableLambda) {
    // Only the route and content are given, so the route is registered without arguments or deep
    // links.
    graph.composable(route, content = content.unchecked())
}
