package app.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs action when the microphone permission is granted; otherwise asks for it, with kind as the
 * request code, and leaves the action for the next tap.
 */
class PermissionChecker(
    val kind: Int,
    val context: Context,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else if (context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), kind)
        }
    }
}
