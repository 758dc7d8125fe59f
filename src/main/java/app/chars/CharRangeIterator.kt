/*
 * Steps from first toward last by step and ends after the value equal to last; a walk that starts
 * past last reports hasNext false from the start.
 */
package app.chars

class CharRangeIterator(first: Char, last: Char, private val step: Int) :
    Iterator<Char> {
    private val last: Int = last.code
    private var hasRemaining: Boolean =
        if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    /**
     * Starting an empty walk at last makes the first next() call throw NoSuchElementException.
     */
    private var nextValue: Int = if (hasRemaining) first.code else last.code

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): Char {
        val value = nextValue
        if (value == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            nextValue += step
        }
        return value.toChar()
    }
}
