/*
 * Draws small pieces of screen chrome and reacts to drags, with the kind code choosing the
 * behaviour and one MutableState carrying what that kind needs. Content covers a banner, a title,
 * a back icon, a visibility icon with its toggle button, and a language label. onDrag acts only
 * for kinds 5 and 6, changing a float offset or an expanded flag.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rider.actions.StateActionLambda
import app.theme.AppTheme

class ScreenContentLambda(
    private val kind: Int,
    private val state: MutableState<*>,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                // The !! throws NullPointerException when the message is null, so kind 0 may only
                // be composed while a message is set.
                val message = (state as MutableState<String?>).value!!
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                    color = AppTheme.BannerText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            1 -> Text(text = localized(state, "offline.title"))
            2 -> Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = localized(state, "common.back"),
            )
            3 -> {
                // The icon shows the action: hide while visible, show while hidden
                val visible = state.value as Boolean
                Icon(
                    if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = null,
                )
            }
            // The nested kind 3 instance reads the same state the remembered handler was given, so
            // the icon follows any change that handler makes to it on the next recomposition.
            4 -> IconButton(onClick = remember { StateActionLambda(13, state) }) {
                ScreenContentLambda(3, state).Content()
            }
            else -> {
                // Every kind from 5 upward falls to this branch, including the drag kinds 5 and 6.
                val language = state as MutableState<String>
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Public,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.LabelColor,
                    )
                    // Label names the language to switch to
                    Text(
                        text = if (language.value == "en") "\u0627\u0644\u0639\u0631\u0628\u064a\u0629" else "English",
                        color = AppTheme.LabelColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }

    /**
     * Kinds other than 5 and 6 do nothing with the drag.
     */
    fun onDrag(change: PointerInputChange, dragAmount: Float) {
        when (kind) {
            5 -> {
                val offset = state as MutableState<Float>
                // Deltas accumulate with no bounds: an offset of 10 followed by drags of -4 and 30
                // reaches 36.
                offset.value = offset.value + dragAmount
            }
            6 -> {
                // Dragging down collapses, dragging up expands
                val expanded = state as MutableState<Boolean>
                // Each delta is compared to 20 on its own, so a drag delivered in steps of 20 or
                // less never toggles; a single delta of 25 collapses an expanded state, while 15
                // leaves it as it is.
                if (dragAmount > 20.0f && expanded.value) {
                    expanded.value = false
                } else if (dragAmount < -20.0f && !expanded.value) {
                    expanded.value = true
                }
            }
        }
    }
}
