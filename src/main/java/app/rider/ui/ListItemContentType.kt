package app.rider.ui

/**
 * The contentType of each row of a lazy list built from items (ride history, kind 0; support
 * messages, kind 10): as for LazyListScope.items(list), each index is read from the list and every
 * row has the same (null) content type.
 */
class ListItemContentType(
    val items: List<*>,
    val kind: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
