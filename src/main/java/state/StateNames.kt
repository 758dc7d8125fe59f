package state

import app.favorites.AuthViewModel
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel

// The view models under the names the navigation classes give them.

typealias RideState = AuthViewModel
typealias LocationState = LanguageViewModel
typealias AppState = RideViewModel
typealias MapState = FavoritesViewModel
