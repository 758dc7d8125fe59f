package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.LocationSource
import app.favorites.RideViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun SubmitEffect(
    validateName: MutableState<Boolean>,
    loading: MutableState<Any?>,
    rideName: MutableState<Any?>,
    navHostController: LanguageViewModel,
    ratingTranslations: LocationSource,
    snackbarState: RideViewModel
) {
    // Read once per call, so changing it later neither starts nor stops collection.
    if (validateName.value) {
        // collectLatest cancels a running applyGpsFix when a newer update arrives.
        ratingTranslations.locationUpdates().collectLatest { update ->
            applyGpsFix(
                update,
                loading,
                rideName,
                navHostController,
                snackbarState
            )
        }
    }
}
