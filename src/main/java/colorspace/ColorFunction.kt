/*
 * Exposes an Rgb color space's stored transfer functions as a one-argument function. Index 0
 * clamps the input to component 0's range and then applies eotfOrig, while any other index applies
 * oetfOrig and clamps the result to that range.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package colorspace

import androidx.compose.ui.graphics.colorspace.Rgb

class ColorFunction(
    val colorSpace: Rgb,
    val index: Int
) : Function1<Any, Any> {

    override fun invoke(input: Any): Any {
        return when (index) {
            0 -> {
                // The cast throws ClassCastException if the input is not a Number.
                val value = (input as Number).toDouble()
                colorSpace.eotfOrig.invoke(value.coerceIn(colorSpace.getMinValue(0).toDouble(), colorSpace.getMaxValue(0).toDouble()))
            }
            else -> {
                val value = (input as Number).toDouble()
                colorSpace.oetfOrig.invoke(value).coerceIn(
                    colorSpace.getMinValue(0).toDouble(),
                    colorSpace.getMaxValue(0).toDouble()
                )
            }
        }
    }
}
