package app.concurrency

import app.config.PairResource
import app.io.Resource
import app.stream.MonospaceKind
import app.stream.defaultSourceOpener
import app.util.closeQuietly

class ReceiptIconCatalog(
    private val source: MonospaceKind?,
    private val config: PairResource,
) : Resource() {
    private var closed: Boolean = false

    /**
     * Runs under the same lock as getSource, so getSource never returns a source once close has
     * begun. A second close also calls closeQuietly again.
     */
    override fun close() {
        synchronized(this) {
            closed = true
            if (source != null) closeQuietly(source)
        }
    }

    override fun getConfig(): PairResource = config

    override fun getSource(): MonospaceKind {
        synchronized(this) {
            check(!closed) { "closed" }
            // There is nothing to reopen without a source: this fails with a NullPointerException.
            return source ?: run {
                defaultSourceOpener.open(null!!)
                throw NullPointerException()
            }
        }
    }
}
