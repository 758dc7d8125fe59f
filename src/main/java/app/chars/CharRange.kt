/*
 * Models an inclusive character range with step 1, where any two empty ranges, with first above
 * last, are equal to each other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chars

class CharRange(first : Char, last : Char) : CharProgression(first, last, 1) {

    override fun equals(other: Any?): Boolean {
        return other is CharRange &&
            (first.compareTo(last) > 0 && other.first.compareTo(other.last) > 0 ||
                first == other.first && last == other.last)
    }

    /**
     * Empty ranges all hash to -1 to match equals; 'a'..'c' gives 31 * 97 + 99 = 3106.
     */
    override fun hashCode(): Int =
        if (first.compareTo(last) > 0) -1
        else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = CharRange('\u0001', '\u0000')
    }
}
