package app.rider.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The vector-icon constructors for the Java callers: Kotlin gives ImageVector.Builder and
 * SolidColor constructors that take a Dp or a Color, which Java cannot call.
 */
object VectorCalls {
    /** An icon builder of [defaultWidth] x [defaultHeight] dp over the given viewport, untinted. */
    @JvmStatic
    fun builder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float): ImageVector.Builder =
        ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight)

    /** A fill of one colour, given as the packed value Java holds for a Color. */
    @JvmStatic
    fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))
}
