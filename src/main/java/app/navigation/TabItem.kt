/*
 * Describes one bottom bar tab: its routes, label translation key and two icons.
 */
package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(
    val route: String,
    val rootRoute: String,
    val labelKey: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
