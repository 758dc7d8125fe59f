@file:JvmName("Strings")

package app.navigation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.favorites.AuthViewModel
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.favorites.PermissionsViewModel
import app.rider.ui.ComposerCalls
import app.rider.ui.ApplyRiderIdSuspend
import app.rider.ui.rememberState

/** The location fields a saved place can be put in: the pickup or the destination. */
@JvmField
val favoriteSources: List<String> = listOf("pickup", "destination")

/**
 * The signed-in shell, the root graph's "main" route, in the compiled shape its callers use: a
 * Scaffold with the bottom bar of the tabs and the main graph (HomeScreen).
 */
fun SecurityContent(authViewModel: AuthViewModel, composer: Composer, changed: Int) {
    ComposerCalls.run(composer) { MainShell(authViewModel) }
}

@Composable
private fun MainShell(authViewModel: AuthViewModel) {
    val navController = rememberNavController()
    val languageViewModel: LanguageViewModel = viewModel()
    // Read here so that a switch of language redraws the bar's labels too.
    languageViewModel.language.collectAsState().value
    val rideViewModel: RideViewModel = viewModel()
    val favoritesViewModel: FavoritesViewModel = viewModel()
    val permissionsViewModel: PermissionsViewModel = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val locationPermissionGranted = remember { mutableStateOf(false) }
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination
    // The bar shows on the tab screens only; the screens opened from them take the whole window.
    val showBar = BottomTabs.items.any { tab -> currentDestination?.hierarchy?.any { it.route == tab.route } == true }
    // The signed-in rider is the ride view model's rider; a ride saved from an earlier run is
    // then recovered.
    val riderId = rememberState(authViewModel.userId.collectAsState().value)
    val token = rememberState(authViewModel.token.collectAsState().value)
    LaunchedEffect(riderId.value, token.value) {
        ApplyRiderIdSuspend(riderId, token, null, rideViewModel).invoke(this, null)
        SaveDestinationCoroutine(riderId, token, null, rideViewModel).invoke(this, null)
    }
    // A ride left running is looked up again each time the app comes back to the foreground.
    DisposableEffect(lifecycleOwner, rideViewModel) {
        DisposableEffectHandler(lifecycleOwner, rideViewModel, 0)(this) as DisposableEffectResult
    }
    // The location permission is checked again on each resume and handed to the view models.
    DisposableEffect(lifecycleOwner, context) {
        NavGraphBuilder(lifecycleOwner, context, rideViewModel, permissionsViewModel, locationPermissionGranted)(this) as DisposableEffectResult
    }
    Scaffold(
        bottomBar = rememberComposableLambda(
            -1873206437,
            true,
            BottomBarContent(showBar, languageViewModel, currentDestination, navController),
        ).unchecked(),
        content = rememberComposableLambda(
            1125498170,
            true,
            HomeScreen(navController, authViewModel, languageViewModel, rideViewModel, favoritesViewModel),
        ).unchecked(),
    )
}
