/*
 * Gives a JavaCanvas subclass in which each drawing, clipping, transform, layer and z-order method
 * declared here throws UnsupportedOperationException without reading its arguments. None of the
 * overrides call the superclass, so code given this canvas fails at its first such call rather
 * than drawing nothing.
 */
package app.render.canvas;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Vertices;

import java.util.List;

// A canvas that supports no operation; every call throws.
public final class StubCanvas extends JavaCanvas {
    /**
     * No argument is read, so even invalid angles or a null paint give
     * UnsupportedOperationException rather than another error.
     */
    @Override
    public final void drawArc(float left, float top, float right, float bottom,
                      float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both clip forms throw whatever op is, so no clip region is ever set on this canvas.
     */
    @Override
    public final void clipPath(Path path, int op) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws before any layer is pushed, so no layer state exists for restore to unwind.
     */
    @Override
    public final void saveLayer(Rect bounds, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int op) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both z toggles throw, so drawing bracketed by enableZ and disableZ fails at the first one.
     */
    @Override
    public final void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The packed center is never unpacked; any values throw.
     */
    @Override
    public final void drawCircle(long center, float radius, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * DrawScope.drawImageAtOrigin reaches this method, so it throws whenever the scope's canvas is this
     * class.
     */
    @Override
    public final void drawImage(ImageBitmap image, long topLeftOffset, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Lines, paths, rectangles, ovals and round rectangles all throw before the paint is used.
     */
    @Override
    public final void drawLine(long start, long end, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path path, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each transform call, translate, scale, rotate, skew and concat, throws, so no matrix state
     * ever changes here.
     */
    @Override
    public final void translate(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(float degrees) {
        throw new UnsupportedOperationException();
    }

    /**
     * Drawing wrapped in save and restore fails at save, so the matching restore is never reached.
     */
    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void skew(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawOval(float left, float top, float right, float bottom, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The list form and the raw float-array form throw for any point mode and any number of
     * points, none included.
     */
    @Override
    public final void drawPoints(int pointMode, List<Offset> points, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRawPoints(int pointMode, float[] points, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * blendMode and the vertices are not read; any arguments throw.
     */
    @Override
    public final void drawVertices(Vertices vertices, int blendMode, Paint paint) {
        throw new UnsupportedOperationException();
    }
}
