package colorspace

class ColorFunction(
    val colorSpace: RgbSpace,
    val index: Int
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Index 0 clamps its input to [min, max]. Every other index clamps its output, so only
        // those results are kept in range.
        return when (index) {
            0 -> {
                val value = (p1 as Number).toDouble()
                colorSpace.unclampedEotf.apply(value.coerceIn(colorSpace.min, colorSpace.max))
            }
            else -> {
                val value = (p1 as Number).toDouble()
                val unclamped = colorSpace.unclampedOetf.apply(value).coerceIn(
                    colorSpace.min,
                    colorSpace.max
                )
                unclamped
            }
        }
    }
}
