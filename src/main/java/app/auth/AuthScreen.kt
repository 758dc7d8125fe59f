package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.favorites.AuthViewModel
import app.favorites.ThemeViewModel
import app.navigation.RideLambda
import app.navigation.RouteRedirect
import app.navigation.unchecked
import app.theme.AppTheme

/**
 * The app once the session is known: the chosen theme around the root graph of RideLambda kind 0
 * (welcome, login, register, main), which starts on "welcome"; RouteRedirect then moves to "main"
 * while signed in and back to "welcome" once signed out.
 */
@Composable
fun AuthScreen(authViewModel: AuthViewModel) {
    val themeViewModel: ThemeViewModel = viewModel()
    val themeMode = themeViewModel.themeMode.collectAsState()
    AppTheme.ThemedContent(themeMode.value) {
        val navController = rememberNavController()
        val loggedIn = authViewModel.isLoggedIn.collectAsState()
        NavHost(
            navController,
            startDestination = "welcome",
            builder = RideLambda(0, navController, authViewModel).unchecked(),
        )
        LaunchedEffect(loggedIn.value, block = RouteRedirect(loggedIn, navController, null).unchecked())
    }
}
