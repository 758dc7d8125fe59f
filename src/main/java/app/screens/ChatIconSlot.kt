package app.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import app.rider.ui.ComposerCalls

/**
 * The fixed icon slots of the chat screen, by index: 2 is the microphone of the voice button, any
 * other index the send arrow.
 */
class ChatIconSlot(val index: Int) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, changed: Int) {
        // Skipped when nothing changed and the composer allows it, as every slot lambda is.
        if (changed and 3 == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        val icon = if (index == 2) Icons.Filled.Mic else Icons.AutoMirrored.Filled.Send
        ComposerCalls.run(c) { Icon(icon, contentDescription = null) }
    }
}
