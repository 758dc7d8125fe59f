package app.actions

import app.favorites.FavoritesController
import com.brirotix.rider.ui.state.FavoriteLocation

/** The delete button of a row of the editable saved-places list: removes that place. */
class FavoriteControllerAction(
    val controller: FavoritesController,
    val location: FavoriteLocation,
) : () -> Unit {
    override fun invoke() {
        controller.deleteFavorite(location)
    }
}
