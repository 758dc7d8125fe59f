package app.rider.core

/** The repository that holds the rider's support conversation calls, under the name the support screens use. */
typealias RideRepository = app.favorites.FavoritesRepository
