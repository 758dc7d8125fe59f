/*
 * Builds the navigation options for bottom-tab switches. It pops back to the graph's start
 * destination while saving its state, reuses the top entry instead of stacking a duplicate, and
 * restores any state saved for the target. Every kind takes the same branch.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class TabNavOptions(
    val navController: NavController,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val options = o as NavOptionsBuilder
        when (kind) {
            else ->
                {
                    // Pop up to the graph's start destination, keeping its state.
                    options.popUpTo(navController.graph
                        .findStartDestination()
                        .id) {
                        saveState = true
                    }
                    options.launchSingleTop = true
                    options.restoreState = true
                    return Unit
                }
        }
    }
}
