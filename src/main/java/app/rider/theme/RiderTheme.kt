/*
 * Forwards every value to AppTheme, with properties through getters and three composable colour
 * functions for cards and bubbles, two of which return the same surface tone.
 */
package app.rider.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme

/** The names the ride history and support lists use for AppTheme's values. */
object RiderTheme {
    /**
     * Custom getters read AppTheme again on each access instead of keeping a copy taken once.
     */
    val CardCornerRadius: Dp get() = AppTheme.cardCornerRadius
    val CardElevation: Dp get() = AppTheme.cardElevation
    val AlertColor: Color get() = AppTheme.errorRed
    val InboundBubbleColor: Color get() = AppTheme.highlightLight

    fun rideTypeColor(rideType: String): Color = AppTheme.tierColor(rideType)

    @Composable
    fun cardBackground(): Color = AppTheme.surfaceTone

    @Composable
    fun cardBorder(): Color = AppTheme.dividerColor

    @Composable
    fun outboundBubbleColor(): Color = AppTheme.surfaceTone
}
