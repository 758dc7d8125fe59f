/*
 * A lifecycle observer whose behaviour depends on which public constructor built it: each
 * constructor fixes a mode number and stores its two helper objects in the untyped slots variable
 * and extra. onStateChanged casts those slots back to the types its mode expects. Only ON_RESUME
 * does any work, and every other event is ignored. Location counts as granted when either fine or
 * coarse location is granted, so a user with only coarse access is treated as granted.
 */
package app.rider.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.favorites.PermissionsViewModel
import app.favorites.RideViewModel as RiderViewModel

/**
 * Re-checks the location permission on resume and publishes it to [locationPermissionGranted].
 * One form also notifies the view models, the other first clears focus and hides the keyboard.
 */
class LocationPermissionObserver private constructor(
    private val mode: Int,
    private val context: Context,
    private val locationPermissionGranted: MutableState<Boolean>,
    private val variable: Any?,
    private val extra: Any?
) : LifecycleEventObserver {

    /**
     * Mode 1, the focus and keyboard form; the keyboard controller may be null and is then
     * skipped.
     */
    constructor(
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
        context: Context,
        state: MutableState<Boolean>
    ) : this(1, context, state, focusManager, keyboardController)

    /**
     * Mode 0, the view model form.
     */
    constructor(
        context: Context,
        viewModel: RiderViewModel,
        permissionsViewModel: PermissionsViewModel,
        state: MutableState<Boolean>
    ) : this(0, context, state, viewModel, permissionsViewModel)

    /**
     * Mode 0 has its own branch, and any other mode value takes the else branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> if (event == Lifecycle.Event.ON_RESUME) {
                val fineGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED
                val coarseGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED
                val granted = fineGranted || coarseGranted
                if (granted != locationPermissionGranted.value) locationPermissionGranted.value = granted
                // This runs on every resume while the permission is granted, not only when the
                // state changes, and refresh runs on every resume.
                if (granted) (variable as RiderViewModel).onLocationPermissionGranted()
                (extra as PermissionsViewModel).refresh()
            }
            else -> if (event == Lifecycle.Event.ON_RESUME) {
                (variable as FocusManager).clearFocus()
                (extra as SoftwareKeyboardController?)?.let { it.hide() }
                // A window token is passed only when context is an Activity; otherwise null is
                // passed, with flag 0.
                val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    (context as? Activity)?.window?.decorView?.windowToken,
                    0
                )
                // This branch re-checks the permission only after clearing focus and hiding the
                // keyboard, and it notifies no view model.
                val fineGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED
                val coarseGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED
                val granted = fineGranted || coarseGranted
                if (granted != locationPermissionGranted.value) locationPermissionGranted.value = granted
            }
        }
    }
}
