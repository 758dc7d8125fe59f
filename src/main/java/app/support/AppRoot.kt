package app.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.auth.AuthScreen
import app.favorites.AuthViewModel

/**
 * The app once the session is known, and the support chat's send arrow.
 */
object AppRoot {
    /** The send arrow of the support chat, built once on first use (ChatScreenContent). */
    var sendIcon: ImageVector? = null

    /** The app after the splash: AuthScreen, the root of the navigation, under this name too. */
    @Composable
    fun MainContent(authViewModel: AuthViewModel) = AuthScreen(authViewModel)
}
