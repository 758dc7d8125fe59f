package app.favorites

class FavoritesFlowCollector(
    private val viewModel: FavoritesViewModel
) {

    /**
     * Suspends until cancelled, pushing each stored list into errorMessage.
     */
    suspend fun collectFavorites() {
        viewModel.api.favoritesFlow.collect { favorites ->
            viewModel.errorMessage.value = favorites
        }
    }
}
