package app.fetch

import H4.r_2
import Q3.l_2
import android.content.res.Resources
import android.net.Uri
import i2.m_2
import java.io.File
import java.nio.ByteBuffer
import k4.h_2
import l2.e_2

/**
 * Maps image request data to the form that is fetched; [type] selects the mapping:
 * byte array, file URI, URL, resource id, android.resource URI or string.
 */
class UriConverter(val type: Int) {
    /**
     * type picks the mapping: 0 byte array, 1 file URI, 2 the h field of r_2, 3 resource id, 4
     * android.resource URI; any other value parses a String. A wrong data type throws
     * ClassCastException.
     */
    fun map(data: Any?, options: m_2): Any? {
        return when (type) {
            0 -> {
                val byteArray = data as ByteArray
                ByteBuffer.wrap(byteArray)
            }
            1 -> {
                val uri = data as Uri
                if (!e_2.c(uri) && (uri.scheme == null || uri.scheme == "file") &&
                    h_2.k0(uri.path ?: "") && l_2.c0(uri.pathSegments) != null) {
                    // A file URI maps to its decoded path; a URI with no scheme maps to a File
                    // built from the whole string.
                    if (uri.scheme == "file") uri.path?.let { File(it) } else File(uri.toString())
                } else null
            }
            2 -> (data as r_2).h
            3 -> {
                val head = options.a
                val resId = (data as Number).toInt()
                // getResourceEntryName throws NotFoundException for an unknown id; that yields
                // null here instead of failing.
                val validResource = try {
                    head.resources.getResourceEntryName(resId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (validResource) {
                    Uri.parse("android.resource://${head.packageName}/$resId")
                } else null
            }
            4 -> {
                val uri = data as Uri
                val handleResID = uri.scheme == "android.resource" &&
                    uri.authority.let { it != null && !h_2.Y(it) } &&
                    uri.pathSegments.size == 2
                if (handleResID) {
                    val packageName = uri.authority ?: ""
                    val resourceManifest = options.a.packageManager.getResourcesForApplication(packageName)
                    // Exactly two segments were checked above, so this reads type then name, e.g.
                    // "drawable/icon".
                    val (type, name) = uri.pathSegments
                    val id = resourceManifest.getIdentifier(name, type, packageName)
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
