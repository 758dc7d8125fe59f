/*
 * Declares Compose-style drawing primitives whose colors, offsets and sizes are packed longs,
 * derives the drawing size and center from getDrawContext, and supplies static helpers that fill
 * in unspecified arguments. Helpers taking a ContentDrawScope forward to DrawCalls, while those
 * taking a DrawScope call its abstract draw methods; in most of them the blend mode is fixed at 3
 * whatever the mask.
 */
package app.render.canvas;

import androidx.compose.ui.geometry.SizeKt;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.graphics.drawscope.Fill;
import androidx.compose.ui.graphics.drawscope.Stroke;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

// The static helpers resolve default arguments: each set bit in mask selects the default for one parameter.
public interface DrawScope extends Density {
    static void drawImageAtOrigin(ContentDrawScope nodeScope, ImageBitmap image, ColorFilter colorFilter) {
        Fill fill = Fill.INSTANCE;
        // Draws at top-left 0L, the origin, with full alpha, fill style and blend mode 3.
        DrawCalls.drawImage(nodeScope, image, 0L, 1.0F, fill, colorFilter, 3);
    }

    void drawImageRect(ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode, int filterQuality);

    DrawContext getDrawContext();

    default long getCenter() {
        // The center follows the current draw context size, so it moves if that size changes.
        return DrawCalls.center(DrawCalls.size(getDrawContext()));
    }

    void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void drawCircle(long color, float radius, long center, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void drawRect(long color, long topLeft, long size, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void drawLine(long color, long start, long end, float strokeWidth, int cap, float alpha, ColorFilter colorFilter, int blendMode);

    void drawRoundRect(long color, long topLeft, long size, long cornerRadius, DrawStyle style, float alpha, ColorFilter colorFilter, int blendMode);

    void drawBrushPath(Path path, Brush brush, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void drawColorPath(Path path, long color, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    static void drawBrushRectDefault(ContentDrawScope nodeScope, Brush brush, long topLeft, long size, float alpha, DrawStyle style, int mask) {
        if ((mask & 2) != 0) {
            // 0L packs the offset (0, 0).
            topLeft = 0;
        }
        long resolvedTopLeft = topLeft;
        if ((mask & 4) != 0) {
            // topLeft is resolved first, so a defaulted size covers the area right of and below
            // the final top-left: a 100x80 scope with topLeft (10, 20) gives 90x60.
            size = offsetSize(DrawCalls.size(nodeScope), resolvedTopLeft);
        }
        long resolvedSize = size;
        float resolvedAlpha = (mask & 8) != 0 ? 1.0f : alpha;
        // Bits 8 and 16 default alpha to 1 and style to fill; color filter and blend mode are
        // fixed at null and 3.
        DrawCalls.drawRect(nodeScope, brush, resolvedTopLeft, resolvedSize, resolvedAlpha, (mask & 16) != 0 ? Fill.INSTANCE : style, null, 3);
    }

    default long getSize() {
        return DrawCalls.size(this.getDrawContext());
    }

    LayoutDirection getLayoutDirection();

    /**
     * Bits 2 and 4 default topLeft and size as in drawBrushRectDefault, and bit 64 selects blend mode 3
     * instead of 0. Alpha is always 1 with fill style.
     */
    static void drawRectDefault(DrawScope drawScope, long color, long topLeft, long size, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        long resolvedTopLeft = topLeft;
        if ((mask & 4) != 0) {
            // Unlike the ContentDrawScope helpers, the size comes from this scope's own getSize.
            size = DrawScope.offsetSize(drawScope.getSize(), resolvedTopLeft);
        }
        drawScope.drawRect(color, resolvedTopLeft, size, 1.0f, Fill.INSTANCE, null, (mask & 64) != 0 ? 3 : 0);
    }

    static void drawLineDefault(DrawScope drawScope, long color, long start, long end, float strokeWidth, int cap, int mask) {
        if ((mask & 16) != 0) {
            // Only bit 16 is read; alpha, color filter and blend mode are fixed at 1, null and 3.
            cap = 0;
        }
        int resolvedCap = cap;
        drawScope.drawLine(color, start, end, strokeWidth, resolvedCap, 1.0f, null, 3);
    }

    static void drawCircleDefault(DrawScope drawScope, long color, float radius, long center, DrawStyle style, int mask) {
        long resolvedCenter;
        // Bit 4 centers the circle in the drawing area and bit 16 selects fill; the radius has no
        // default.
        resolvedCenter = (mask & 4) != 0 ? drawScope.getCenter() : center;
        drawScope.drawCircle(color, radius, resolvedCenter, 1.0f, (mask & 16) != 0 ? Fill.INSTANCE : style, null, 3);
    }

    static void drawImageRectDefault(DrawScope drawScope, ImageBitmap image, long srcOffset, long srcSize, long dstSize, float alpha, ColorFilter colorFilter, int filterQuality, int mask) {
        long resolvedOffset;
        long resolvedSize;
        resolvedOffset = (mask & 2) != 0 ? 0 : srcOffset;
        // Bit 16 makes the destination size equal the source size, so the image region is drawn
        // unscaled; the destination offset is always 0L.
        resolvedSize = (mask & 16) != 0 ? srcSize : dstSize;
        float resolvedAlpha = (mask & 32) != 0 ? 1.0f : alpha;
        DrawStyle fill = Fill.INSTANCE;
        // Bit 32 defaults alpha to 1 and bit 512 filter quality to 1; the caller's color filter is
        // passed through.
        drawScope.drawImageRect(image, resolvedOffset, srcSize, 0L, resolvedSize, resolvedAlpha, fill, colorFilter, 3, (mask & 512) != 0 ? 1 : filterQuality);
    }

    static void drawPathDefault(DrawScope drawScope, Path path, Brush brush, float alpha, Stroke style, int mask) {
        float resolvedAlpha = (mask & 4) != 0 ? 1.0f : alpha;
        DrawStyle resolvedStyle = (mask & 8) != 0 ? Fill.INSTANCE : style;
        int blendMode;
        // Bit 32 gives blend mode 3; without it the mode is 0, never a caller value.
        if ((mask & 32) != 0) {
            blendMode = 3;
        } else {
            blendMode = 0;
        }
        drawScope.drawBrushPath(path, brush, resolvedAlpha, resolvedStyle, null, blendMode);
    }

    /**
     * Bits 2, 4 and 32 default topLeft, size and style as in drawBrushRectDefault; alpha is always 1.
     */
    static void drawRoundRectDefault(ContentDrawScope nodeScope, SolidColor brush, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
        long resolvedTopLeft;
        long resolvedSize;
        DrawStyle resolvedStyle;
        resolvedTopLeft = (mask & 2) != 0 ? 0 : topLeft;
        resolvedSize = (mask & 4) != 0 ? DrawScope.offsetSize(DrawCalls.size(nodeScope), resolvedTopLeft) : size;
        resolvedStyle = (mask & 32) != 0 ? Fill.INSTANCE : style;
        DrawCalls.drawRoundRect(nodeScope, brush, resolvedTopLeft, resolvedSize, cornerRadius, 1.0f, resolvedStyle, null, 3);
    }

    static long offsetSize(long size, long offset) {
        // Subtracts the offset's x and y from the width and height; nothing clamps the result, so
        // an offset past the size gives negative dimensions.
        return SizeKt.Size(DrawCalls.width(size) - DrawCalls.x(offset), DrawCalls.height(size) - DrawCalls.y(offset));
    }
}
