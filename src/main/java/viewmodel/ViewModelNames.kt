package viewmodel

// The view models under the names the confirm-ride loads and the permission observer give them.

typealias RiderViewModel = app.favorites.RideViewModel
typealias Localizer = app.favorites.LanguageViewModel
typealias PermissionsViewModel = app.favorites.PermissionsViewModel
