/*
 * Supplies the body of the login and register destinations, chosen by kind: kind 0 draws
 * LoginScreen and any other kind draws registerContent, both with the shared AuthViewModel. Each
 * screen gets two callbacks built from the NavController as RouteNavigator instances and kept in
 * the composer's remembered slots. The composer arrives as the third untyped argument and drives
 * the remembering and the screen call.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.favorites.AuthViewModel
import app.rider.ui.LoginScreen
import app.rider.ui.registerContent

class AuthRoute(
    val navController: NavController,
    val viewModel: AuthViewModel,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The four untyped arguments are cast to the navigation content signature: animation
        // scope, back stack entry, composer and change mask.
        val scope = p1 as AnimatedContentScope
        val entry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        val changed = p4 as Int
        return when (kind) {
            0 -> {
                val nav = navController
                // A callback is rebuilt only when the NavController instance differs from the one
                // last seen, or when its slot is still Composer.Empty on first composition.
                val backChanged = composer.changedInstance(nav)
                var goBack = composer.rememberedValue()
                if (backChanged || goBack === Composer.Empty) {
                    goBack = RouteNavigator(nav, 2)
                    composer.updateRememberedValue(goBack)
                }
                // This reads the slot after the back callback's, because slots are matched by
                // position, so the two blocks must stay in this order on every composition.
                val submitChanged = composer.changedInstance(nav)
                var goSubmit = composer.rememberedValue()
                if (submitChanged || goSubmit === Composer.Empty) {
                    goSubmit = RouteNavigator(nav, 3)
                    composer.updateRememberedValue(goSubmit)
                }
                LoginScreen(goBack as () -> Unit, goSubmit as () -> Unit, viewModel, null, composer, 0)
                Unit
            }

            else -> {
                val nav = navController
                val backChanged = composer.changedInstance(nav)
                var goBack = composer.rememberedValue()
                if (backChanged || goBack === Composer.Empty) {
                    // Register uses actions 4 and 5 where login uses 2 and 3. The number selects
                    // what RouteNavigator does.
                    goBack = RouteNavigator(nav, 4)
                    composer.updateRememberedValue(goBack)
                }
                val submitChanged = composer.changedInstance(nav)
                var goSubmit = composer.rememberedValue()
                if (submitChanged || goSubmit === Composer.Empty) {
                    goSubmit = RouteNavigator(nav, 5)
                    composer.updateRememberedValue(goSubmit)
                }
                registerContent(goBack as () -> Unit, goSubmit as () -> Unit, viewModel, null, composer, 0)
                Unit
            }
        }
    }
}
