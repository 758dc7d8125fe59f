@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.state

import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * [Density] that reads its values from [delegate] and keeps the observer last created by
 * [onDrawWithContent].
 */
class DrawCacheScope : Density {
    /** [delegate]'s current density. */
    override val density: Float get() = delegate.density.density

    /** [delegate]'s current font scale. */
    override val fontScale: Float get() = delegate.density.fontScale

    /**
     * Each call creates a new observer and replaces drawResult, so only the latest one stays
     * referenced here.
     */
    fun onDrawWithContent(callback: ContentDrawScope.() -> Unit): DrawResult {
        val observer = DrawResult(callback)
        observer.block = callback
        drawResult = observer
        return observer
    }

    /** The observer last created by [onDrawWithContent]. */
    var drawResult: DrawResult? = null

    /** Source of the density values; starts as the empty parameters: density 1, no size. */
    var delegate: BuildDrawCacheParams = object : BuildDrawCacheParams {
        override val size: Size get() = Size.Unspecified
        override val layoutDirection: LayoutDirection get() = LayoutDirection.Ltr
        override val density: Density = Density(1f, 1f)
    }
}
