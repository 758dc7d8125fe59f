package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the app may read the device position, as the screens show it. */
class PermissionsViewModel(application: Application) : AndroidViewModel(application) {
    private val checker = PermissionChecker(application)

    private val _locationGranted = MutableStateFlow(checker.hasLocationPermission())
    val locationGranted: StateFlow<Boolean> = _locationGranted.asStateFlow()

    /** Reads the permission again (on resume, after the system dialog). */
    fun refresh() {
        _locationGranted.value = checker.hasLocationPermission()
    }
}
