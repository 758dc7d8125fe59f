package app.render.canvas;

import geometry.Rectangle;

import graphics.DrawCanvas;
import graphics.GraphicsPath;
import graphics.PaintSettings;
import graphics.RasterImage;

// A canvas that supports no operation; every call throws.
public final class StubCanvas implements DrawCanvas {
    /**
     * Any drawing routed through this canvas fails at its first call instead of silently drawing
     * nothing.
     */
    @Override
    public final void arcTo(float left, float top, float right, float bottom,
                      float startAngle, float sweepAngle, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPathOp(GraphicsPath path, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(Rectangle rect, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipToRect(float left, float top, float right, float bottom, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void closePath() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawColor(float r, long color, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLayerBounds(RasterImage layer, long left, long top, long right, long bottom, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * DrawScope.drawLayer reaches this method, so it throws whenever the scope's canvas is this
     * class.
     */
    @Override
    public final void drawLayerPath(RasterImage layer, long size, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long start, long end, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void fillPath(GraphicsPath path, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void lineTo(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void moveTo(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2, PaintSettings paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void resetCanvas() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotateCanvas() {
        throw new UnsupportedOperationException();
    }

    /**
     * Save and restore also throw, so this canvas never holds a save stack or any other state.
     */
    @Override
    public final void saveCanvas() {
        throw new UnsupportedOperationException();
    }

    /**
     * The matrix is never read.
     */
    @Override
    public final void transformMatrix(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restoreCanvas() {
        throw new UnsupportedOperationException();
    }
}
