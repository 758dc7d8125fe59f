/*
 * Builds one 3x3 matrix that takes linear RGB in the source space to linear RGB in the destination
 * space. When the two white points differ, both spaces are routed through D50 with Bradford
 * adaptation. transform then decodes a packed color through the source transfer function, applies
 * the matrix, encodes the result through the destination transfer function, and returns a packed
 * Compose Color in the destination space.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package colorspace

import android.graphics.Color
import androidx.compose.ui.graphics.colorspace.Adaptation
import androidx.compose.ui.graphics.colorspace.Illuminant
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.chromaticAdaptation
import androidx.compose.ui.graphics.colorspace.compare
import androidx.compose.ui.graphics.colorspace.inverse3x3
import androidx.compose.ui.graphics.colorspace.mul3x3
import androidx.compose.ui.graphics.colorspace.mul3x3Diag

internal class ColorTransform(
    val source: Rgb,
    val destination: Rgb,
    intent: Int
) {

    /**
     * The matrix is read as column-major: row i of the result uses indices i, i+3 and i+6.
     */
    val matrix: FloatArray

    init {
        val srcWhitePoint = source.whitePoint
        val dstWhitePoint = destination.whitePoint
        val srcToDst: FloatArray
        // Matching white points need no adaptation, so the source RGB-to-XYZ transform is followed
        // directly by the destination inverse.
        if (compare(srcWhitePoint, dstWhitePoint)) {
            srcToDst = mul3x3(destination.inverseTransform, source.transform)
        } else {
            val srcWpXYZ = srcWhitePoint.toXyz()
            val dstWpXYZ = dstWhitePoint.toXyz()
            var temp = source.transform
            var dstTemp = destination.inverseTransform

            // White points other than the reference one are adapted to it first
            if (!compare(srcWhitePoint, Illuminant.D50)) {
                val transform = chromaticAdaptation(
                    Adaptation.Bradford.transform,
                    srcWpXYZ,
                    Illuminant.D50Xyz.copyOf(3)
                )
                // temp now maps source RGB to XYZ adapted to D50.
                temp = mul3x3(transform, temp)
            }

            if (!compare(dstWhitePoint, Illuminant.D50)) {
                val transform = chromaticAdaptation(Adaptation.Bradford.transform, dstWpXYZ, Illuminant.D50Xyz.copyOf(3))
                // The destination's RGB-to-XYZ is adapted to D50 first, and its inverse therefore
                // takes D50 XYZ back to destination RGB.
                val finalMatrix = mul3x3(transform, destination.transform)
                dstTemp = inverse3x3(finalMatrix)
            }

            // For intent 3, each XYZ row is scaled by the ratio of source to destination white;
            // equal white Y values leave the middle factor at 1.
            if (intent == 3) {
                val scaling = floatArrayOf(
                    srcWpXYZ[0] / dstWpXYZ[0],
                    srcWpXYZ[1] / dstWpXYZ[1],
                    srcWpXYZ[2] / dstWpXYZ[2]
                )
                temp = mul3x3Diag(scaling, temp)
            }
            // Matrices apply right to left, so temp runs first and dstTemp second.
            srcToDst = mul3x3(dstTemp, temp)
        }
        matrix = srcToDst
    }

    fun transform(color: Long): Long {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val alpha = Color.alpha(color)

        // Channels are linearized before the matrix, which only holds for linear values, and
        // re-encoded with oetf afterwards.
        val v1 = source.eotf(r.toDouble()).toFloat()
        val v2 = source.eotf(g.toDouble()).toFloat()
        val v3 = source.eotf(b.toDouble()).toFloat()

        val r1 = matrix[0] * v1 + matrix[3] * v2 + matrix[6] * v3
        val g1 = matrix[1] * v1 + matrix[4] * v2 + matrix[7] * v3
        val b1 = matrix[2] * v1 + matrix[5] * v2 + matrix[8] * v3

        // Alpha passes through unchanged, and the packed value carries the destination color
        // space.
        return androidx.compose.ui.graphics.Color(
            destination.oetf(r1.toDouble()).toFloat(),
            destination.oetf(g1.toDouble()).toFloat(),
            destination.oetf(b1.toDouble()).toFloat(),
            alpha,
            destination
        ).value.toLong()
    }
}
