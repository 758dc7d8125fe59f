package app.navigation

/**
 * route is matched against the current destination chain to mark this tab selected.
 */
data class TabItem(
    val route: String,
    val rootRoute: String,
    val labelKey: String,
    val selectedIcon: i0.f,
    val unselectedIcon: i0.f,
)
