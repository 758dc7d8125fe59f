package app.rider.core

/** The repository that holds the rider's support conversation calls, under the name the support screens use. */
typealias RideRepository = app.favorites.FavoritesRepository

/** The ride view model under the name the GPS pickup update gives it: it holds the booking's pickup. */
typealias BookingViewModel = app.favorites.RideViewModel
