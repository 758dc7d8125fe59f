package app.navigation

import navoptions.NavOptionsLambda
import q4.j0_2
import state.AppState

class NavActions(
    val appState: AppState,
    val navController: x1.z_2,
    val kind: Int,
) : () -> Any {
    /**
     * Every branch ends in Unit so the result fits the () -> Any type.
     */
    override fun invoke(): Any =
        when (kind) {
            0 ->
                {
                    // The ride request is issued before the move to "home", in both branch 0 and
                    // the else branch.
                    appState.requestRide()
                    navController.l("home", RequestConfigurator(1))
                    Unit
                }
            1 ->
                {
                    val destinationSearchState = appState
                    // Leave the search if the pickup field is being edited and no pickup is set yet.
                    val pickupMissing =
                        destinationSearchState.activeSearchField == "pickup" &&
                            (destinationSearchState.pickupLocation.c as j0_2).value == null

                    // Thanks to &&, the j0_2 cast only runs while the pickup field is active;
                    // another holder type then throws ClassCastException.
                    if (pickupMissing) {
                        navController.o()
                    } else {
                        x1.z_2.n(navController, "ride_confirm", y2.a_2.x(NavOptionsLambda(29)), 4)
                    }
                    Unit
                }
            else ->
                {
                    appState.requestRide()
                    navController.l("home", NavOptionsLambda(28))
                    Unit
                }
        }
}
