/*
 * Shows a support conversation above a text field and sends what the rider types. The class is
 * itself the composable content lambda. Given the outer padding, it lays out the message list over
 * an input row, and the caller owns every state it reads and writes. The list is built by
 * messageItems, and the send button calls sendMessage. That function clears the field, sets
 * loading, awaits the view model's send, copies its message list back and scrolls to the end.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.MessageViewModel
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.icons.automirrored.filled.Send

/**
 * The class keeps only references to caller-owned state, so every change goes through the
 * MutableState and LazyListState values passed in.
 */
class FeedbackFormContent(
    private val columnHeight: MutableIntState,
    private val listState: LazyListState,
    private val translate: (String) -> String,
    private val density: Density,
    private val messages: MutableState<List<Any?>>,
    private val systemBarBottomPx: Int,
    private val black: Int,
    private val riderId: MutableState<String?>,
    private val scope: CoroutineScope,
    private val messageViewModel: MessageViewModel,
    private val messageText: MutableState<String>,
    private val loading: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(inner: PaddingValues) {

        // The height is recorded before the top padding is applied, so columnHeight holds the full
        // column height, and it is rewritten on every layout pass.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { columnHeight.intValue = it.size.height }
                .padding(top = inner.calculateTopPadding())
        ) {
            // weight(1f) gives the list all the height the input row leaves, so the row stays at
            // the bottom and a long conversation scrolls inside the list.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                messageItems(messages, translate)
            }

            // Without a positive systemBarBottomPx the navigation bar inset is used instead.
            val bottomPadding = if (systemBarBottomPx > 0) {
                // The pixel value is divided by the screen density, so 63 px at density 2.625
                // gives 24.dp.
                with(density) { systemBarBottomPx.toDp() }
            } else {
                // getBottom returns pixels for the current density, and toDp turns them into dp
                // for the padding modifier.
                with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
            }

            // The background comes before the paddings, so the surface color also fills the space
            // under the bottom inset. The bottom padding is the inset alone, because the second
            // padding sets no bottom value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.surfaceColor())
                    .padding(bottom = bottomPadding)
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // TextDirection.Content takes the direction from the text's own characters, and
                // maxLines = 3 lets the field grow to three lines before its text scrolls.
                TextField(
                    value = messageText.value,
                    onValueChange = { messageText.value = it },
                    modifier = Modifier.weight(1f),
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 15.sp,
                        textDirection = TextDirection.Content
                    ),
                    placeholder = {
                        MessagePlaceholder(translate)
                    },
                    maxLines = 3,
                    shape = RoundedCornerShape(22)
                )

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))


                // Send needs non-whitespace text, no load in progress and a non-null
                // riderId. Whitespace-only input keeps it disabled.
                val isSendEnabled =
                    messageText.value.isNotBlank() && !loading.value && riderId.value != null
                // While enabled is false the button ignores clicks, and that is what keeps blank
                // text and a second send during loading out of sendMessage.
                IconButton(
                    onClick = {
                        sendMessage(
                            scope,
                            riderId,
                            messageText,
                            loading,
                            messageViewModel,
                            listState,
                            messages
                        )
                    },
                    enabled = isSendEnabled
                ) {
                    // The tint follows only the blank check, so it does not show loading or a
                    // missing riderId.
                    SendButtonContent(translate, messageText)
                }
            }
        }
    }
}

/**
 * The conversation as list items: one bubble per support message, or the "support.empty" line
 * when there is none.
 */
@Suppress("UNCHECKED_CAST")
fun androidx.compose.foundation.lazy.LazyListScope.messageItems(messages: MutableState<List<Any?>>, translate: (String) -> String) {
    // The cast is unchecked and elements are not verified here, so messages must hold only
    // SupportMessage values; another type surfaces later as a ClassCastException where an item is
    // used.
    val list = messages.value as List<com.brirotix.rider.shared.api.SupportMessage>
    // No key is passed, so items are keyed by position, and all share the content type "message".
    // The lambda casts each key it gets to String before translating.
    items(list.size, null, { "message" }, supportMessageItemContent(list) { key -> translate(key as String) })
    if (list.isEmpty()) {
        item(content = emptySupportItem(translate))
    }
}

/** The hint of the empty message field. */
@Composable
fun MessagePlaceholder(translate: (String) -> String) {
    androidx.compose.material3.Text(translate("support.inputHint"))
}

/** The send icon, dimmed while the field is blank. */
@Composable
fun SendButtonContent(translate: (String) -> String, messageText: MutableState<String>) {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.AutoMirrored.Filled.Send,
        contentDescription = translate("support.send"),
        tint = if (messageText.value.isBlank()) AppTheme.rippleTint() else AppTheme.brandGreen
    )
}

/**
 * Sends the typed text to support: nothing happens without a rider id in [target]. The text is
 * trimmed and the field cleared at once; [sending] is true until the send and the reload of
 * [messages] are done, then the list scrolls to the newest message.
 */
fun sendMessage(
    scope: CoroutineScope,
    target: MutableState<String?>,
    messageText: MutableState<String>,
    sending: MutableState<Boolean>,
    viewModel: MessageViewModel,
    listState: LazyListState,
    messages: MutableState<List<Any?>>
) {
    // Only the rider id is checked here. Blank text and a send already in progress are kept out by
    // the button's enabled flag, not by this function.
    if (target.value == null) return
    // Trimming strips outer whitespace, so "  hi \n" is sent as "hi".
    val text = messageText.value.trim()
    // Clearing the field before the launch empties it at once, and together with sending it
    // disables the button until the send is done.
    messageText.value = ""
    sending.value = true
    scope.launch {
        try {
            viewModel.sendMessage(text)
            messages.value = viewModel.messages.value
            // The last index is size minus one: 5 messages scroll to index 4. The empty check
            // keeps the index from being -1.
            if (messages.value.isNotEmpty()) listState.animateScrollToItem(messages.value.size - 1)
        } finally {
            // finally resets the flag even when the send throws or the coroutine is cancelled, so
            // the button does not stay disabled. The exception itself still reaches the scope.
            sending.value = false
        }
    }
}
