/*
 * Attaches a ResumeObserver built from the RideViewModel to the lifecycle owner's lifecycle and
 * returns a DisposableHandle holding the same owner and observer. Kind 0 uses observer mode 0 and
 * handle kind 0; any other kind uses mode 1 and handle kind 3.
 */
package app.navigation

import androidx.lifecycle.LifecycleOwner
import app.favorites.RideViewModel

class DisposableEffectHandler(
    val lifecycleOwner: LifecycleOwner,
    val appState: RideViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 ->
                {
                    val observer =
                        ResumeObserver(appState, 0)
                    lifecycleOwner.lifecycle.addObserver(observer)
                    return DisposableHandle(0, lifecycleOwner, observer)
                }
            else ->
                {
                    val observer =
                        ResumeObserver(appState, 1)
                    lifecycleOwner.lifecycle.addObserver(observer)
                    return DisposableHandle(3, lifecycleOwner, observer)
                }
        }
    }
}
