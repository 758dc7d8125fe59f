package app.favorites

/**
 * The kind of a saved place. Stored by name (FavoriteLocation.iconType, the server's icon_type), so
 * renaming an entry stops stored places of that kind from loading.
 */
enum class FavoriteType {
    HOME,
    WORK,
    PLACE,
}
