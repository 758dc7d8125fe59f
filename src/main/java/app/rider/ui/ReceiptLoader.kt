/*
 * Suspend lambda that fetches a receipt by the given ride id, or failing that by the current
 * request's ride_id, and sets loadingState around the call. With neither id, it returns without
 * touching any state.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.RideRequest

internal class ReceiptLoader(
    private val rideId: String?,
    private val viewModel: RideViewModel,
    private val rideRequestState: MutableState<RideRequest?>,
    private val loadingState: MutableState<Boolean>,
    private val receiptState: MutableState<Receipt?>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val id = rideId ?: rideRequestState.value?.ride_id ?: return
        loadingState.value = true
        try {
            receiptState.value = viewModel.repository.fetchReceipt(id)
        } catch (e: Exception) {
            // Cancellation is rethrown rather than treated as a failed fetch, and in that case
            // loadingState is not reset.
            if (e is kotlinx.coroutines.CancellationException) throw e
            // A failed fetch leaves the previous receipt in place.
        }
        loadingState.value = false
    }
}
