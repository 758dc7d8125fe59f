@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fetch

import coil.request.Options
import coil.util.isAssetUri
import okhttp3.HttpUrl
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

/**
 * Maps image request data to the form that is fetched; [type] selects the mapping:
 * byte array, file URI, URL, resource id, android.resource URI or string.
 */
class UriConverter(val type: Int) {
    /**
     * type picks the mapping: 0 byte array, 1 file URI, 2 the url string of an HttpUrl, 3 resource id, 4
     * android.resource URI; any other value parses a String. A wrong data type throws
     * ClassCastException.
     */
    fun map(data: Any?, options: Options): Any? {
        return when (type) {
            0 -> {
                val byteArray = data as ByteArray
                ByteBuffer.wrap(byteArray)
            }
            1 -> {
                val uri = data as Uri
                if (!isAssetUri(uri) && (uri.scheme == null || uri.scheme == "file") &&
                    (uri.path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                    // A file URI maps to its decoded path; a URI with no scheme maps to a File
                    // built from the whole string.
                    if (uri.scheme == "file") uri.path?.let { File(it) } else File(uri.toString())
                } else null
            }
            2 -> (data as HttpUrl).toString()
            3 -> {
                val context = options.context
                val resId = (data as Number).toInt()
                // getResourceEntryName throws NotFoundException for an unknown id; that yields
                // null here instead of failing.
                val validResource = try {
                    context.resources.getResourceEntryName(resId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (validResource) {
                    Uri.parse("android.resource://${context.packageName}/$resId")
                } else null
            }
            4 -> {
                val uri = data as Uri
                val isResourceUri = uri.scheme == "android.resource" &&
                    uri.authority.let { it != null && !it.isBlank() } &&
                    uri.pathSegments.size == 2
                if (isResourceUri) {
                    val packageName = uri.authority ?: ""
                    val resources = options.context.packageManager.getResourcesForApplication(packageName)
                    // Exactly two segments were checked above, so this reads type then name, e.g.
                    // "drawable/icon".
                    val (type, name) = uri.pathSegments
                    val id = resources.getIdentifier(name, type, packageName)
                    // getIdentifier returns 0 when nothing matches, and that throws
                    // IllegalStateException instead of returning null.
                    if (id == 0) error("Invalid android.resource URI: $uri")
                    val resolvedUri = Uri.parse("android.resource://$packageName/$id")
                    resolvedUri
                } else null
            }
            else -> Uri.parse(data as String)
        }
    }
}
