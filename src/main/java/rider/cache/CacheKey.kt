/*
 * Keys a cache entry by a string plus a map of string attributes. Equality and hashing use both
 * parts, and the key can be written to a Parcel and rebuilt from one.
 */
package rider.cache

import android.os.Parcel
import android.os.Parcelable

/** Cache key made of a string and extra string attributes. */
class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The count written before the pairs tells createFromParcel how many pairs to read. The
        // pairs follow the map's iteration order.
        dest.writeInt(extras.size)
        for (entry in extras.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    /**
     * Map hashCode and equals ignore entry order, so keys with the same string and the same pairs
     * match even if their maps were filled in a different order.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheKey && key == other.key && extras == other.extras
    }

    companion object {
        /**
         * Reading mirrors writeToParcel: key, entry count, then the key and value pairs.
         */
        @Suppress("UNCHECKED_CAST")
        @Deprecated("")
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = object : Parcelable.Creator<CacheKey> {
            override fun createFromParcel(source: Parcel): CacheKey {
                val key = source.readString()!!
                val extras = LinkedHashMap<String, String>()
                // The LinkedHashMap keeps pairs in the order they were written; a null read fails
                // with NullPointerException at !!.
                repeat(source.readInt()) { extras[source.readString()!!] = source.readString()!! }
                return CacheKey(key, extras)
            }

            override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
        }
    }
}
