package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import app.favorites.AuthViewModel
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.screens.ChatIconSlot

object AppScreenHost {
    val micIconSlot: ComposableLambda = composableLambdaInstance(2045030985, false, ChatIconSlot(2))
    val sendIconSlot: ComposableLambda = composableLambdaInstance(1019116114, false, ChatIconSlot(3))

    /**
     * The app's root content: the splash, then the app, laid out right to left when the selected
     * language is Arabic.
     */
    @Composable
    fun RootContent() {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so these
        // survive recomposition.
        val viewModel: AuthViewModel = viewModel()
        val languageVm: LanguageViewModel = viewModel()
        val favoritesVm: FavoritesViewModel = viewModel()
        val isInitialized = viewModel.isInitializedFlow.collectAsState()
        val selectedLang = languageVm.languageFlow.collectAsState()
        val isLoggedIn = viewModel.isLoggedInFlow.collectAsState()

        // Right-to-left layout when the user picks Arabic.
        val flip = if (selectedLang.value == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
        // Restarts whenever either flag changes. Favorites are requested only once the session is
        // restored and signed in, so logging in again triggers another call.
        LaunchedEffect(isInitialized.value, isLoggedIn.value) {
            if (!isInitialized.value && isLoggedIn.value) favoritesVm.loadFavoritesIfNeeded()
        }
        CompositionLocalProvider(LocalLayoutDirection provides flip) {
            // Variant 0 reads isInitialized as its State<Boolean> and passes viewModel to the main
            // content.
            ChatScreenContent(0, isInitialized, viewModel)()
        }
    }
}
