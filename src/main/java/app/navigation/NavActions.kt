/*
 * Runs RideViewModel-driven click actions on a NavController, one per kind. Kind 0 and every kind
 * other than 1 call requestRide and then navigate to "home", and differ only in the navigation
 * options they pass. Kind 1 either pops back or opens "ride_confirm", depending on the pickup
 * search state.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import navoptions.NavOptionsLambda
import app.favorites.RideViewModel

class NavActions(
    val appState: RideViewModel,
    val navController: NavController,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                {
                    // The ride is requested before navigating, so the view model is updated before
                    // "home" is shown.
                    appState.requestRide()
                    // RequestConfigurator kind 1 pops the back stack up to "home", so the new
                    // "home" entry is not stacked on top of the ride screens.
                    navController.navigate("home", RequestConfigurator(1) as NavOptionsBuilder.() -> Unit)
                    Unit
                }
            1 ->
                {
                    val destinationSearchState = appState
                    // Leave the search if the pickup field is being edited and no pickup is set yet.
                    val pickupMissing =
                        destinationSearchState.activeSearchField == "pickup" &&
                            destinationSearchState.selectedLocation.value == null

                    // Thanks to &&, the pickup is only read while the pickup field is active.
                    if (pickupMissing) {
                        navController.popBackStack()
                    } else {
                        navController.navigate("ride_confirm", navOptions(NavOptionsLambda(29)))
                    }
                    Unit
                }
            else ->
                {
                    appState.requestRide()
                    navController.navigate("home", NavOptionsLambda(28))
                    Unit
                }
        }
}
