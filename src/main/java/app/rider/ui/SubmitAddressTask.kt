/*
 * Submits the address form through viewModel.api.submitAddress as a suspend function value of type
 * (CoroutineScope) -> Unit. It raises isLoading for the duration of the call. Only when the call
 * returns does it mark succeeded and close the form by setting formOpen to null; when the call
 * throws, the form stays as it was.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import kotlinx.coroutines.CoroutineScope

class SubmitAddressTask(
    private val viewModel: RideViewModel,
    private val placeId: String,
    private val isLoading: MutableState<Boolean>,
    private val succeeded: MutableState<Boolean>,
    private val street: MutableState<String>,
    private val city: MutableState<String>,
    private val region: MutableState<String>,
    private val postalCode: MutableState<String>,
    private val formOpen: MutableState<String?>,
    private val completion: kotlin.coroutines.Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        // succeeded is cleared first so that a success from an earlier submission is not shown
        // while this one runs.
        succeeded.value = false
        try {
            viewModel.api.submitAddress(
                placeId = placeId,
                street = street.value.takeUnless { it.isBlank() },
                city = city.value.takeUnless { it.isBlank() },
                state = region.value.takeUnless { it.isBlank() },
                zip = postalCode.value.takeUnless { it.isBlank() },
                country = null
            )
            succeeded.value = true
            formOpen.value = null
        } catch (_: Exception) {
            // On failure the form stays open.
        } finally {
            // The loading flag is cleared in finally, so it drops after success, failure or
            // cancellation alike.
            isLoading.value = false
        }
    }
}
