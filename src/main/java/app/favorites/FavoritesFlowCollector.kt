package app.favorites

class FavoritesFlowCollector(
    private val viewModel: FavoritesViewModel
) {

    /**
     * Suspends until cancelled, pushing each stored list into savedPlaces.
     */
    suspend fun collectFavorites() {
        viewModel.repository.favoritesFlow.collect { favorites ->
            viewModel.savedPlaces.value = favorites
        }
    }
}
