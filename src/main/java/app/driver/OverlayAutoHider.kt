/*
 * After ten seconds, hides an overlay that is visible with auto-hide on; otherwise run returns at
 * once.
 */
package app.driver

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class OverlayAutoHider(
    private val autoHide: Boolean,
    private val visible: MutableState<Boolean>,
) {
    suspend fun run() {
        if (autoHide && visible.value) {
            delay(10_000L)
            visible.value = false
        }
    }
}
