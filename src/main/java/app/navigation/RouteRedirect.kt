// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.actions.NavOptionsSetup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Keeps navigation in step with routeState. true moves to "main" unless already there. false
 * leaves "main" for "welcome".
 */
internal class RouteRedirect(
    val routeState: State<Boolean>,
    val navController: NavController,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (CoroutineScope, Continuation<Any?>) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RouteRedirect(routeState, navController, completion as Continuation<Any?>).unchecked()
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        // Each call runs a fresh copy, so no state carries between launches.
        val invoked = create(p1, p2) as RouteRedirect
        val result: Any? = Unit
        invoked.invokeSuspend(Result.success(result))
        return result
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (routeState.value) {
            val nav = navController
            // Checking the current route first avoids pushing "main" on top of itself.
            if (nav.currentDestination?.route != "main") {
                nav.navigate("main", navOptions(NavOptionsSetup(20)))
                return Unit
            }
        }
        if (!routeState.value) {
            val nav = navController
            val current = nav.currentDestination
            // A null destination is not "main", so no navigation happens.
            if (current?.route == "main") {
                nav.navigate("welcome", navOptions(NavOptionsSetup(21)))
                return Unit
            }
        }
        return Unit
    }
}
