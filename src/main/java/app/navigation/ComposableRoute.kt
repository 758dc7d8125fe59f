/*
 * Supplies the body of two navigation destinations, chosen by kind. Kind 0 shows WelcomeScreen
 * with two callbacks, RouteNavigator actions 0 and 1, which are kept in remembered slots and
 * rebuilt only when the NavController instance changes. Kind 1 shows SecurityContent for an
 * AuthViewModel. The navController field holds a NavController for kind 0 and an AuthViewModel for
 * kind 1, so the cast in each branch depends on that pairing.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.favorites.AuthViewModel
import app.rider.ui.WelcomeScreen

class ComposableRoute(
    val navController: Any?,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as AnimatedContentScope
        val entry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        val changed = p4 as Int
        return when (kind) {
            0 -> {
                val nav = navController as NavController
                val loginChanged = composer.changedInstance(nav)
                var openLogin = composer.rememberedValue()
                if (loginChanged || openLogin === Composer.Empty) {
                    openLogin = RouteNavigator(nav, 0)
                    composer.updateRememberedValue(openLogin)
                }
                // Reads the slot after openLogin's, so the two blocks must keep this order.
                val registerChanged = composer.changedInstance(nav)
                var openRegister = composer.rememberedValue()
                if (registerChanged || openRegister === Composer.Empty) {
                    openRegister = RouteNavigator(nav, 1)
                    composer.updateRememberedValue(openRegister)
                }
                WelcomeScreen(openLogin as () -> Unit, openRegister as () -> Unit, null, composer, 0)
                Unit
            }

            else -> {
                // In this branch the field named navController carries the AuthViewModel.
                val auth = navController as AuthViewModel
                SecurityContent(auth, composer, 0)
                Unit
            }
        }
    }
}
