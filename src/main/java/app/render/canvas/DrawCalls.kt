/*
 * Static entry points for Java drawing code: each takes a Size, Offset or CornerRadius as its
 * packed Long and a BlendMode as its Int, wraps it back into the Compose value and forwards the
 * call, or unpacks a result into a Long or Float. The suppressions let this file reach the
 * packed-value constructors and properties that Compose keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.render.canvas

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

/**
 * Compose's geometry and drawing calls for the Java callers in this package: members that take or
 * give an Offset, Size, CornerRadius or BlendMode compile to mangled names that Java cannot call,
 * so these take and give the packed values Java holds.
 */
object DrawCalls {
    /**
     * Both overloads give the same packed Size, read from a DrawContext or straight from a
     * DrawScope.
     */
    @JvmStatic
    fun size(drawContext: DrawContext): Long = drawContext.size.packedValue

    @JvmStatic
    fun size(drawScope: DrawScope): Long = drawScope.size.packedValue

    /**
     * Half the width and half the height: a 200 by 100 size gives the offset (100, 50), packed
     * again, so x and y below can read it.
     */
    @JvmStatic
    fun center(size: Long): Long = Size(size).center.packedValue

    @JvmStatic
    fun width(size: Long): Float = Size(size).width

    @JvmStatic
    fun height(size: Long): Float = Size(size).height

    @JvmStatic
    fun x(offset: Long): Float = Offset(offset).x

    @JvmStatic
    fun y(offset: Long): Float = Offset(offset).y

    /**
     * blendMode is the Int value of a BlendMode, rebuilt here before the DrawScope call.
     */
    @JvmStatic
    fun drawImage(drawScope: DrawScope, image: ImageBitmap, topLeft: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int) =
        drawScope.drawImage(image, Offset(topLeft), alpha, style, colorFilter, BlendMode(blendMode))

    @JvmStatic
    fun drawRect(drawScope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int) =
        drawScope.drawRect(brush, Offset(topLeft), Size(size), alpha, style, colorFilter, BlendMode(blendMode))

    @JvmStatic
    fun drawRoundRect(drawScope: DrawScope, brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int) =
        drawScope.drawRoundRect(brush, Offset(topLeft), Size(size), CornerRadius(cornerRadius), alpha, style, colorFilter, BlendMode(blendMode))
}
