package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.favorites.MessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The support chat's Send ([PickupAction] mode 2) as a launch block: sends [text] (already
 * trimmed, the input already cleared) and scrolls to the newest message. A failed send puts the
 * text into [unsentState], so it is not lost. The sending flag drops at the end either way.
 */
class SendMessageTask(
    private val viewModel: MessageViewModel,
    private val targetId: String,
    private val text: String,
    private val sendingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val targetState: MutableState<String?>,
    private val listState: LazyListState,
    private val unsentState: MutableState<String?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (viewModel.sendMessage(text)) {
                unsentState.value = null
                val count = viewModel.messages.value.size
                if (count > 0) listState.animateScrollToItem(count - 1)
            } else {
                unsentState.value = text
            }
        } catch (e: Exception) {
            unsentState.value = text
        } finally {
            sendingState.value = false
        }
    }
}
