package colorspace

import graphics.Color
import graphics.Colors

internal class ColorTransform(
    val source: RgbSpace,
    val destination: RgbSpace,
    intent: Int
) : Connector(destination, source, destination, null) {

    val matrix: FloatArray

    init {
        val srcWhitePoint = source.whitePoint
        val dstWhitePoint = destination.whitePoint
        val srcToDst: FloatArray
        // With matching white points no adaptation is needed, and a single matrix product is the
        // whole transform.
        if (ColorMath.compare(srcWhitePoint, dstWhitePoint)) {
            srcToDst = ColorMath.mul3x3(destination.matrix, source.inverseMatrix)
        } else {
            val srcWpXYZ = srcWhitePoint.toXyz()
            val dstWpXYZ = dstWhitePoint.toXyz()
            var temp = source.inverseMatrix
            var dstTemp = destination.matrix

            // White points other than the reference one are adapted to it first
            if (!ColorMath.compare(srcWhitePoint, ColorMath.referenceWhitePoint)) {
                val transform = ColorMath.chromaticAdaptation(
                    ColorAdaptation.standard.matrix,
                    srcWpXYZ,
                    ColorMath.referenceWhitePointXyz.copyOf(3)
                )
                temp = ColorMath.mul3x3(transform, temp)
            }

            if (!ColorMath.compare(dstWhitePoint, ColorMath.referenceWhitePoint)) {
                val transform = ColorMath.chromaticAdaptation(ColorAdaptation.standard.matrix, dstWpXYZ, ColorMath.referenceWhitePointXyz.copyOf(3))
                val finalMatrix = ColorMath.mul3x3(transform, destination.inverseMatrix)
                dstTemp = ColorMath.inverse3x3(finalMatrix)
            }

            // Only intent 3 adds this per-axis scaling. For example, source X 0.95 over
            // destination X 0.96 gives a factor of about 0.99.
            if (intent == 3) {
                val scaling = floatArrayOf(
                    srcWpXYZ[0] / dstWpXYZ[0],
                    srcWpXYZ[1] / dstWpXYZ[1],
                    srcWpXYZ[2] / dstWpXYZ[2]
                )
                temp = ColorMath.mul3x3Diag(scaling, temp)
            }
            // Matrix products do not commute, so dstTemp and temp must stay in this order.
            srcToDst = ColorMath.mul3x3(dstTemp, temp)
        }
        matrix = srcToDst
    }

    override fun transform(color: Long): Long {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val alpha = Color.alpha(color)

        // Values go through source.eotf before the matrix and destination.oetf after it. Alpha is
        // carried through untouched.
        val v1 = source.eotf.apply(r.toDouble()).toFloat()
        val v2 = source.eotf.apply(g.toDouble()).toFloat()
        val v3 = source.eotf.apply(b.toDouble()).toFloat()

        // The matrix is read column-major: r1 takes elements 0, 3 and 6.
        val r1 = matrix[0] * v1 + matrix[3] * v2 + matrix[6] * v3
        val g1 = matrix[1] * v1 + matrix[4] * v2 + matrix[7] * v3
        val b1 = matrix[2] * v1 + matrix[5] * v2 + matrix[8] * v3

        return Colors.pack(
            destination.oetf.apply(r1.toDouble()).toFloat(),
            destination.oetf.apply(g1.toDouble()).toFloat(),
            destination.oetf.apply(b1.toDouble()).toFloat(),
            alpha,
            destination
        )
    }
}
