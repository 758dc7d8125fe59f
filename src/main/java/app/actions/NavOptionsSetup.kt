package app.actions

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options picked by kind, for RouteRedirect: 20 clears the signed-out screens when
 * moving to "main", 21 clears "main" when moving back to "welcome".
 */
class NavOptionsSetup(
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val options = o as NavOptionsBuilder
        when (kind) {
            20 -> options.popUpTo("welcome") { inclusive = true }
            else -> options.popUpTo("main") { inclusive = true }
        }
    }
}
