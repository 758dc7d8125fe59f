package app.rider.ui

/** The sections of the location search list, each with the translation key of its header. */
enum class SearchListSection(val key: String) {
    upcoming("favorites.savedPlaces"),
    requests("location.searchResults"),
    drivers("location.recentDestinations"),
    pastRequests("location.recentPlaces"),
}
