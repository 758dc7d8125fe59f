/*
 * Keeps the selected ride option consistent with the current option list: it clears a selection
 * whose id is no longer offered and then defaults to the first option.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SelectMatchingOption(
    private val options: List<ApiRideOption>,
    private val selectedOption: MutableState<ApiRideOption?>
) {
    suspend fun invoke(listScope: CoroutineScope) {
        val selected = selectedOption.value
        // With a selected id of 7 and option ids 3 and 5, the selection is cleared and then set to
        // id 3; with an empty list it stays null.
        if (selected != null && options.none { it.id == selected.id }) {
            selectedOption.value = null
        }
        if (selectedOption.value == null && options.isNotEmpty()) {
            selectedOption.value = options[0]
        }
    }
}
