package app.api

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options for the move to "main" once signed in, after login (17) or registration
 * (16): the welcome, login and register screens leave the back stack, so back does not return to
 * them.
 */
class SignedInNavOptions(
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        (o as NavOptionsBuilder).popUpTo("welcome") { inclusive = true }
    }
}
