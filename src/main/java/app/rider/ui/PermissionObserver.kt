/*
 * Reacts to each ON_RESUME of an observed lifecycle and ignores every other event. On resume it
 * hides the soft keyboard, launches RefreshOnResume in the given scope, and checks location
 * permission again. The permission state is written only when it differs. Location updates are
 * started on every resume in which fine or coarse access is granted.
 */
package app.rider.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.favorites.RideViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionObserver(private val keyboardController: SoftwareKeyboardController?, private val context: Context, private val scope: CoroutineScope, private val viewModel: RideViewModel, private val permissionGranted: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            keyboardController?.hide()
            // The window token is null when context is not an Activity or has no decor view yet.
            val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
            val windowToken = (context as? Activity)?.window?.decorView?.windowToken
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            // The refresh is launched without being awaited, so the permission check below runs at
            // once.
            scope.launch(block = RefreshOnResume(viewModel, null))
            val fine = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val coarse = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val granted = fine || coarse
            if (granted != permissionGranted.value) {
                permissionGranted.value = granted
            }
            // This runs on every resume while access is granted, not only when access has just
            // been gained.
            if (granted) {
                viewModel.startLocationUpdatesIfPermitted()
            }
        }
    }
}

/** On resume the ride history is reloaded ([RideRefreshCoroutine]); the continuation is unused. */
class RefreshOnResume(
    private val viewModel: RideViewModel,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and RideRefreshCoroutine(viewModel) is awaited inside the launched
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        RideRefreshCoroutine(viewModel).invoke()
    }
}
