/*
 * Wraps an already-open okio BufferedSource as a Coil ImageSource with fixed metadata and no
 * backing file. The suppressions let this class implement Coil's ImageSource from outside its
 * module. A lock on the instance guards the closed flag, so close() and source() always see a
 * consistent state. Once closed, source() fails its check. sourceOrNull() and file() go through
 * source() and fileOrNull().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package app.concurrency

import coil3.decode.ImageSource
import coil3.util.closeQuietly
import okio.BufferedSource
import okio.FileSystem
import okio.Path

class SourceImageSource(
    private val source: BufferedSource?,
    private val config: ImageSource.Metadata,
) : ImageSource {
    /**
     * Set once by close() and never reset, and read only under the same lock.
     */
    private var closed: Boolean = false

    override fun close() {
        synchronized(this) {
            closed = true
            source?.closeQuietly()
        }
    }

    override val metadata: ImageSource.Metadata get() = config

    override fun source(): BufferedSource {
        synchronized(this) {
            check(!closed) { "closed" }
            // There is nothing to reopen without a source: this fails with a NullPointerException.
            return source ?: run {
                fileSystem.source(null!!)
                throw NullPointerException()
            }
        }
    }

    override val fileSystem: FileSystem get() = FileSystem.SYSTEM

    override fun sourceOrNull(): BufferedSource = source()

    /** This source has no backing file. */
    override fun fileOrNull(): Path? = null

    /**
     * Always throws here, since fileOrNull() returns null.
     */
    override fun file(): Path = fileOrNull() ?: throw IllegalStateException("no file")
}
