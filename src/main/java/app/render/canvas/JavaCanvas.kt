/*
 * Lets Java code subclass Compose's Canvas: each member listed here whose parameters are inline
 * value classes is overridden and handed on to an abstract twin taking the raw Long, Int or
 * FloatArray, which the Java subclass implements. The other Canvas members, whose parameters are
 * plain, stay abstract for the subclass to implement directly. Each override picks its twin by
 * parameter type, so the pair shares one name without calling itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.render.canvas

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.Vertices
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * A Compose [Canvas] that a Java class can implement: the Canvas members that take an Offset,
 * IntOffset, IntSize, Matrix, ClipOp, PointMode or BlendMode compile to mangled names Java cannot
 * override, so each forwards to a member of the same name that takes the packed value.
 */
abstract class JavaCanvas : Canvas {
    /**
     * The matrix arrives as its values array of 16 floats.
     */
    abstract fun concat(matrix: FloatArray)
    override fun concat(matrix: Matrix) = concat(matrix.values)

    /**
     * clipOp, and the pointMode and blendMode below, arrive as their Int value, for the Java side
     * to compare with the same constants' value.
     */
    abstract fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) = clipRect(left, top, right, bottom, clipOp.value)

    abstract fun clipPath(path: Path, clipOp: Int)
    override fun clipPath(path: Path, clipOp: ClipOp) = clipPath(path, clipOp.value)

    /**
     * Offsets arrive as packed Longs of two floats; DrawCalls.x and DrawCalls.y read them back.
     */
    abstract fun drawLine(p1: Long, p2: Long, paint: Paint)
    override fun drawLine(p1: Offset, p2: Offset, paint: Paint) = drawLine(p1.packedValue, p2.packedValue, paint)

    abstract fun drawCircle(center: Long, radius: Float, paint: Paint)
    override fun drawCircle(center: Offset, radius: Float, paint: Paint) = drawCircle(center.packedValue, radius, paint)

    abstract fun drawImage(image: ImageBitmap, topLeftOffset: Long, paint: Paint)
    override fun drawImage(image: ImageBitmap, topLeftOffset: Offset, paint: Paint) = drawImage(image, topLeftOffset.packedValue, paint)

    /**
     * These Longs pack IntOffset and IntSize, two ints each, so the float readers in DrawCalls do
     * not apply to them.
     */
    abstract fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint)
    override fun drawImageRect(image: ImageBitmap, srcOffset: IntOffset, srcSize: IntSize, dstOffset: IntOffset, dstSize: IntSize, paint: Paint) =
        drawImageRect(image, srcOffset.packedValue, srcSize.packedValue, dstOffset.packedValue, dstSize.packedValue, paint)

    abstract fun drawPoints(pointMode: Int, points: List<Offset>, paint: Paint)
    override fun drawPoints(pointMode: PointMode, points: List<Offset>, paint: Paint) = drawPoints(pointMode.value, points, paint)

    /**
     * Raw points stay a flat array of alternating x and y values.
     */
    abstract fun drawRawPoints(pointMode: Int, points: FloatArray, paint: Paint)
    override fun drawRawPoints(pointMode: PointMode, points: FloatArray, paint: Paint) = drawRawPoints(pointMode.value, points, paint)

    abstract fun drawVertices(vertices: Vertices, blendMode: Int, paint: Paint)
    override fun drawVertices(vertices: Vertices, blendMode: BlendMode, paint: Paint) = drawVertices(vertices, blendMode.value, paint)
}
