package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

class NavOptionsBuilder(
    val navController: NavController,
    val kind: Int,
) : (androidx.navigation.NavOptionsBuilder) -> Unit {
    override fun invoke(o: androidx.navigation.NavOptionsBuilder) {
        val unit = Unit
        val controller = navController
        val options = o
        // The when has only an else branch, so every kind sets the same options.
        when (kind) {
            else ->
                {
                    NavGraph
                    // Pop up to the graph's start destination, keeping its state.
                    options.popUpTo(controller.graph
                        .findStartDestination()
                        .id) {
                        saveState = true
                    }
                    options.launchSingleTop = true
                    options.restoreState = true
                    return unit
                }
        }
    }
}
