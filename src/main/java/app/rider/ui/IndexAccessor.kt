package app.rider.ui

// Looks up the item at the index and reports no content type for it.
private class IndexAccessor(private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * An out-of-range index still throws before null is returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
