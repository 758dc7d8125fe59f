package app.navigation

import r.O_2
import state.AppState
import state.LocationState
import state.MapState
import state.RideState

class HomeScreen(
    val navController: x1.z_2,
    val rideState: RideState,
    val locationState: LocationState,
    val appState: AppState,
    val mapState: MapState,
) : c4.f {
    override fun b(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any {
        val padding = o as O_2
        val composer = o1 as J.p_2
        val flags = o2 as Int
        // The changed bit for padding is only computed when the caller left bits 6 at 0. For
        // example, flags 0 with a changed padding gives 4, and an unchanged one gives 2.
        val changed = if ((flags and 6) == 0) flags or (if (composer.g(padding)) 4 else 2) else flags
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 0x13) != 18 || !composer.C()) {
            val modifier0 =
                androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.b, padding)
            val measurePolicy =
                r.o_2.e(
                    V.b_2.c,
                    false,
                )
            val keyHash = composer.P
            val localMap = composer.n()
            val modifierE = V.a_2.d(composer, modifier0)
            val factory = u0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.i0()
            }
            J.d_2.X(composer, u0.j_2.f, measurePolicy)
            J.d_2.X(composer, u0.j_2.e, localMap)
            val setKeyHash = u0.j_2.g
            // The key hash is rewritten only when O is set or the stored value differs from
            // keyHash.
            if (composer.O ||
                composer.L() != keyHash
            ) {
                l.c_2.k(keyHash, composer, keyHash, setKeyHash)
            }
            J.d_2.X(composer, u0.j_2.d, modifierE)
            val controller = navController
            // The non-short-circuit or keeps every composer.i call running, so all five inputs are
            // recorded even after one reports a change.
            val controllerChanged = composer.i(controller)
            val ride = rideState
            val rideChanged = controllerChanged or composer.i(ride)
            val location = locationState
            val locationChanged = rideChanged or composer.i(location)
            val app = appState
            val appChanged = locationChanged or composer.i(app)
            val map = mapState
            val anyChanged = appChanged or composer.i(map)
            var content = composer.L()
            // NavGraphBuilder is rebuilt only when an input changed or the slot holds J.l_2.a.
            // Otherwise the stored instance is reused as the graph lambda.
            if (anyChanged || content == J.l_2.a) {
                content =
                    NavGraphBuilder(
                        controller,
                        ride,
                        location,
                        app,
                        map,
                        0,
                    )
                composer.f0(content)
            }
            // "home" must match a route registered by NavGraphBuilder kind 0.
            P4.l_2.f(
                controller,
                "home",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                content as (Any?) -> Any?,
                composer,
                48,
                0,
            )
            composer.q(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
