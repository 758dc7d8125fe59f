/*
 * Abstract base for color spaces identified by an id, a packed model value and a name. Subclasses
 * supply component ranges and conversions, and this class fixes equality, hashing and text form
 * from those three values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package colorspace

import androidx.compose.ui.graphics.colorspace.ColorModel

abstract class ColorSpace(val id: Int, model: Long, name: String) {
    val model: Long
    val name: String

    init {
        // require throws IllegalArgumentException, so an empty name stops construction.
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        // The range is inclusive: -1 and 63 pass, and 64 throws.
        require(id in -1..63) { "The id must be between -1 and 63" }
        this.model = model
        this.name = name
    }

    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    abstract fun toPackedRgb(x: Float, y: Float, z: Float): Long

    abstract fun toRgbComponent(r: Float, g: Float, b: Float): Float

    open fun isLinear(): Boolean {
        return false
    }

    abstract fun transformTo(x: Float, y: Float, z: Float, alpha: Float, destination: ColorSpace): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means two different subclasses with the same id, name and model
        // are never equal.
        if (other == null || this::class != other::class) return false

        val that = other as ColorSpace

        if (id != that.id) return false
        if (name != that.name) return false
        // Models are compared as ColorModel values rather than as raw longs.
        return ColorModel(model) == ColorModel(that.model)
    }

    override fun hashCode(): Int {
        // The hash mixes name, model and id with the usual multiply-by-31 pattern, using the same
        // three values that equals compares.
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    /**
     * This is final, so every subclass prints the same format, for example "name (id=5,
     * model=...)".
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModel(model)})"
    }
}
