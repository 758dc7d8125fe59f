package app.actions

import androidx.navigation.NavController
import app.navigation.TabNavOptions
import app.navigation.TabItem
import app.navigation.unchecked

/**
 * Bottom-bar tab click: opens the tab's route with the tab options of TabNavOptions, so a tab
 * tapped again keeps one copy on the back stack and each tab keeps its state.
 */
class ClickAction(
    val kind: Int,
    val navController: NavController,
    val tab: TabItem,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(tab.route, TabNavOptions(navController, kind).unchecked<androidx.navigation.NavOptionsBuilder.() -> Unit>())
    }
}
