/*
 * Pairs a cached bitmap with its extras map. Equality and hashing combine both, so two values are
 * equal only when their bitmaps are equal and their extras are equal.
 */
package rider.cache

import android.graphics.Bitmap

/** Cached bitmap with its extra attributes. */
class CacheValue(val bitmap: Bitmap, val extras: Map<*, *>) {
    override fun hashCode(): Int = bitmap.hashCode() * 31 + extras.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheValue && bitmap == other.bitmap && extras == other.extras
    }

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
