package app.favorites

/** The saved places' view model under the name the editable list's row actions give it. */
typealias FavoritesController = FavoritesViewModel
