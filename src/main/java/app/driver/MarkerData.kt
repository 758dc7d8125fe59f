package app.driver

import androidx.compose.ui.graphics.Color

/** A coloured point that the map draws in its markers layer. */
class MarkerData(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    val color: Color,
)
