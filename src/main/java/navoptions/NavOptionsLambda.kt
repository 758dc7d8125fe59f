package navoptions

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Navigation option blocks picked by kind. 25 and 26 are popUpTo blocks that also drop the route
 * named there; 28 is the move back to a fresh "home" after a ride, 29 the move from the map picker
 * to "ride_confirm", which leaves the picker off the back stack.
 */
class NavOptionsLambda(
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            25, 26 -> (o as PopUpToBuilder).inclusive = true
            28 -> (o as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(25))
            else -> (o as NavOptionsBuilder).popUpTo("map_picker", NavOptionsLambda(26))
        }
    }
}
