package app.rider.ui

import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/** The route markers' colours: the pickup dot and the drop-off square, as on the receipt. */
val PickupDotColor: Color get() = AppTheme.ORIGIN_DOT_COLOR
val DropoffDotColor: Color get() = AppTheme.DESTINATION_DOT_COLOR
