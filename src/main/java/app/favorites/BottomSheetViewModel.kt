/*
 * Starts collapsed. expand and collapse only set the private flag, and observers see it through
 * the read-only expanded StateFlow, which skips repeated equal values.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The bottom sheet's state: whether it is expanded. */
class BottomSheetViewModel : ViewModel() {
    private val _expanded = MutableStateFlow(false)
    val expanded: StateFlow<Boolean> = _expanded.asStateFlow()

    fun expand() {
        _expanded.value = true
    }

    fun collapse() {
        _expanded.value = false
    }
}
