package com.brirotix.rider.ui.state

/** The kind of a saved place (FavoriteLocation.iconType) under the name the saved-place rows use. */
typealias FavoriteLocationType = app.favorites.FavoriteType
