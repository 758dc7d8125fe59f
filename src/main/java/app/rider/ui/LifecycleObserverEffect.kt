/*
 * Serves as the body of a DisposableEffect. Each run creates a PermissionObserver from the
 * captured values and adds it to the owner's lifecycle. The run then returns a DisposableHandle
 * built from kind 2, the owner and that observer.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import app.favorites.RideViewModel
import app.navigation.DisposableHandle
import kotlinx.coroutines.CoroutineScope

class LifecycleObserverEffect(private val lifecycleOwner: LifecycleOwner, private val keyboardController: SoftwareKeyboardController?, private val context: Context, private val scope: CoroutineScope, private val viewModel: RideViewModel, private val permissionState: MutableState<Boolean>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = PermissionObserver(keyboardController, context, scope, viewModel, permissionState)
        // addObserver replays events up to the current state, so an owner that is already resumed
        // delivers ON_RESUME to the new observer at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        return DisposableHandle(2, lifecycleOwner, observer)
    }
}
