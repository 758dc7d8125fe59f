/*
 * Manages offline map files for a fixed list of regions. It downloads shared glyphs and sprites,
 * rewrites each region's remote style JSON to point at local files under the app's "offline-maps"
 * directory, and resolves local style URIs. All downloads go through downloadFile, which resumes
 * through a ".part" file and an HTTP Range request. ensureGlyphs and ensureSprite write ".v2-done"
 * markers so completed work is skipped. rewriteStyle calls ensureSprite and fails when it fails;
 * findStyleUri returns a style only when both the style file and the region's mbtiles file exist.
 * Per-region state is published by swapping whole maps into a StateFlow.
 */
package app.offline

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

object OfflineMapManager {

    /**
     * A getter, so the system property is read again on every access; the region style URLs below
     * capture its value once, when the object initialises.
     */
    private val BASE: String get() = System.getProperty("rider.cdn.url", "https://cdn.mapserver.example")

    private val _downloadStates = MutableStateFlow<Map<String, RegionState>>(emptyMap())
    /**
     * This is the same flow object as _downloadStates, not a read-only view, so callers can also
     * assign its value.
     */
    @JvmField val downloadStates: MutableStateFlow<Map<String, RegionState>> = _downloadStates

    private val cancelRegistry = ConcurrentHashMap<String, Boolean>()
    /**
     * Each spec holds an id, a display name, a size label, bounds built from two corner points and
     * three style URLs (base, night, nav); findStyleUri matches style file names against the ids.
     */
    @JvmField
    val regions: List<RegionSpec> = listOf(
        RegionSpec("syria",  "Syria",         "~135 MB",
            LatLngBounds.Builder().apply { include(LatLng(37.32239, 42.38383)); include(LatLng(32.3066, 35.2771)) }.build(),
            listOf("$BASE/styles/syria.json",    "$BASE/styles/syria-night.json",    "$BASE/styles/syria-nav.json")),
        RegionSpec("us-ne",  "US Northeast",  "~185 MB",
            LatLngBounds.Builder().apply { include(LatLng(45.52624, -65.62162)); include(LatLng(40.15818, -73.97100)) }.build(),
            listOf("$BASE/styles/us-ne.json",  "$BASE/styles/us-ne-night.json",  "$BASE/styles/us-ne-nav.json")),
    )

    // ── Asset helpers ─────────────────────────────────────────────────────────

    fun markNotDownloaded(spec: RegionSpec, error: String?) =
        putDownloadState(spec.id, RegionState(DownloadState.NOT_DOWNLOADED, error = error))

    /** Returns false on network/IO failure. */
    fun ensureGlyphs(context: Context): Boolean {
        val glyphDir = File(context.offlineDir(), "glyphs")
        val marker   = File(glyphDir, ".v2-done")
        // The marker is written only after a full extraction, so its presence means every glyph
        // file is already on disk.
        if (marker.exists()) return true

        // downloadFile stages its own partial bytes in "glyphs.zip.part.part" and renames that
        // file to this name once the download is complete.
        val zipFile = File(context.offlineDir(), "glyphs.zip.part")

        if (!downloadFile("$BASE/mbtiles/glyphs.zip", zipFile) { }) return false

        return try {
            glyphDir.mkdirs()
            java.util.zip.ZipInputStream(zipFile.inputStream().buffered()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    // Entries whose canonical path leaves glyphDir, such as names containing "..",
                    // are skipped, and so are directory entries.
                    if (!entry.isDirectory && isInside(glyphDir, File(glyphDir, entry.name))) {
                        val name = entry.name
                        val outFile = File(glyphDir, name)
                        outFile.parentFile?.mkdirs()
                        // readBytes reads only the current entry, up to its end.
                        val bytes = zis.readBytes()
                        outFile.writeBytes(bytes)
                        // Also write a copy whose name has its spaces encoded as %20.
                        if (name.contains(' ')) {
                            // For example, "Open Sans Regular/0-255.pbf" is also written as
                            // "Open%20Sans%20Regular/0-255.pbf".
                            val compatName = name.replace(" ", "%20")
                            val compatFile = File(glyphDir, compatName)
                            if (isInside(glyphDir, compatFile))
                                compatFile.also { it.parentFile?.mkdirs() }.writeBytes(bytes)
                        }
                    }
                    entry = zis.nextEntry
                }
            }
            zipFile.delete()
            marker.writeText("ok")
            true
        } catch (e: Exception) {
            Log.e("OfflineMapManager", "glyph unzip failed", e)
            false
        }
    }

    /** Rewrites each region style to use the local files.
     *  Returns false if a style could not be fetched, its sprite could not be downloaded, or rewriting failed. */
    @JvmStatic
    suspend fun rewriteStyle(context: Context, spec: RegionSpec): Boolean {
        File(context.offlineDir(), "styles").mkdirs()

        for (rawUrl in spec.styleUrls) {
            val dest = File(File(context.offlineDir(), "styles"),
                rawUrl.substringAfterLast('/').removeSuffix(".json") + ".json")
            // A style is reused only if the region's mbtiles file also exists; otherwise it is
            // fetched and rewritten again.
            if (dest.exists() && context.mbtilesFile(spec).exists()) continue

            val webStyle = try {
                val conn = URL(rawUrl).openConnection() as HttpURLConnection
                conn.connectTimeout = 15_000; conn.readTimeout = 30_000
                if (conn.responseCode != HttpURLConnection.HTTP_OK) null
                else conn.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                Log.e("OfflineMapManager", "fetchText $rawUrl failed", e); null
            }

            // A failed fetch ends the whole method, but styles already written earlier in the loop
            // stay on disk.
            if (webStyle == null) return false

            try {
                val obj = JSONObject(webStyle)
                val sources = obj.getJSONObject("sources")
                for (sourceKey in sources.keys()) {
                    val source = sources.getJSONObject(sourceKey)
                    val url = source.optString("url")
                    // optString returns an empty string when "url" is missing, so such sources are
                    // left alone. Sources served from BASE are pointed at the region's mbtiles
                    // file and lose their "tiles" list.
                    if (url.startsWith(BASE)) {
                        source.put("url", "mbtiles://${context.mbtilesFile(spec).absolutePath}")
                        source.remove("tiles")
                    }
                    val dataUrl = source.optString("data")
                    if (dataUrl.startsWith(BASE))
                        // GeoJSON data served from BASE is redirected to the region's local
                        // signals file.
                        source.put("data", "file://${context.signalsFile(spec).absolutePath}")
                }
                if (obj.has("glyphs"))
                    // The {fontstack} and {range} placeholders are left for the map renderer to
                    // fill in, and they match the layout extracted by ensureGlyphs.
                    obj.put("glyphs", "file://${File(context.offlineDir(), "glyphs").absolutePath}/{fontstack}/{range}.pbf")
                if (obj.has("sprite")) {
                    val spriteBase = obj.getString("sprite")
                    // Abort if the sprite download fails.
                    if (!ensureSprite(context, spriteBase)) return false
                    val spriteName = spriteBase.substringAfterLast('/')
                    // The local sprite path has no suffix because the renderer adds ".json",
                    // ".png" and the "@2x" variants itself, which are the files ensureSprite
                    // fetches.
                    obj.put("sprite", "file://${File(File(context.offlineDir(), "sprite"), spriteName).absolutePath}")
                }
                // The file is written only after every replacement succeeds, so a failed rewrite
                // never leaves a half-converted style.
                dest.writeText(obj.toString())
            } catch (e: Exception) {
                Log.e("OfflineMapManager", "style rewrite failed for $rawUrl", e); return false
            }
        }
        return true
    }

    /** Returns false on network/IO failure. */
    suspend fun ensureSprite(context: Context, spriteBase: String): Boolean {
        // All sprite names share one directory and one marker.
        val spriteDir = File(context.offlineDir(), "sprite").also { it.mkdirs() }
        val spriteName = spriteBase.substringAfterLast('/')
        val marker = File(spriteDir, ".v2-done")
        for (suffix in listOf(".json", ".png", "@2x.json", "@2x.png")) {
            val dest = File(spriteDir, "$spriteName$suffix")
            // A file is skipped only when both the marker and that file exist, so a new sprite
            // name is still downloaded after another set has completed.
            if (marker.exists() && dest.exists()) continue
            // The first failure returns at once, and files fetched earlier in the loop are kept.
            if (!downloadFile("$spriteBase$suffix", dest) { }) return false
        }
        marker.writeText("ok")
        return true
    }

    /**
     * Downloads with HTTP Range support so interrupted downloads resume from where
     * they left off rather than restarting.  A ".part" file accumulates bytes until
     * the download completes; only then is it renamed to [dest].
     *
     * Returns true on success, false on any failure (network error, non-200/206
     * response, interruption, incomplete body, or IOException).
     */
    fun downloadFile(url: String, dest: File, onProgress: (Float) -> Unit): Boolean {
        // For example, a destination "x.png" is staged as "x.png.part", and that file's current
        // length decides where a resume starts.
        val part = File("${dest.path}.part")
        return try {
            val existingBytes = part.length()   // 0 if no partial file yet
            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000; readTimeout = 60_000
                if (existingBytes > 0) setRequestProperty("Range", "bytes=$existingBytes-")
            }
            val code = conn.responseCode
            val isResume = code == HttpURLConnection.HTTP_PARTIAL          // 206
            if (code != HttpURLConnection.HTTP_OK && !isResume) {
                Log.e("OfflineMapManager", "download $url → HTTP $code")
                conn.disconnect()
                return false
            }
            // For example, 4,000,000 bytes already on disk plus a Content-Length of 6,000,000
            // gives a total of 10,000,000. An unknown length of -1 on a fresh download makes the
            // total negative, which turns off the progress and completeness checks.
            val totalBytes  = if (isResume) existingBytes + conn.contentLength
                              else conn.contentLength.toLong()
            part.parentFile?.mkdirs()
            val output = FileOutputStream(part, isResume)
            val inp = conn.inputStream.buffered()
            val buf = ByteArray(65_536); var n: Int
            var downloaded  = if (isResume) existingBytes else 0L
            output.use { out -> inp.use {
                while (inp.read(buf).also { n = it } >= 0) {
                    // Interruption is checked after each chunk of up to 64 KiB, and the partial
                    // file is kept so a later call can resume.
                    if (Thread.currentThread().isInterrupted) return false
                    out.write(buf, 0, n)
                    downloaded += n
                    // With 5,000,000 of 10,000,000 bytes received, the callback gets 0.5.
                    if (totalBytes > 0) onProgress((downloaded.toFloat() / totalBytes).coerceIn(0f, 1f))
                }
            } }
            // Verify we received all bytes before promoting the .part file.
            if (totalBytes > 0 && downloaded < totalBytes) {
                Log.w("OfflineMapManager", "download $url incomplete: $downloaded/$totalBytes")
                return false
            }
            part.renameTo(dest)
            true
        } catch (e: Exception) {
            Log.e("OfflineMapManager", "downloadFile $url failed", e)
            false
        }
    }

    // ── Filesystem helpers ────────────────────────────────────────────────────

    private fun isInside(base: File, file: File): Boolean {
        // Canonical paths resolve ".." and symbolic links before the two paths are compared.
        val basePath = base.canonicalPath
        val path = file.canonicalPath
        // Adding the separator stops a sibling such as ".../glyphs2" from counting as inside
        // ".../glyphs".
        return path == basePath || path.startsWith(basePath + File.separator)
    }

    @JvmStatic
    fun Context.offlineDir() = File(filesDir, "offline-maps")

    /**
     * The JvmName annotations give Java callers the names regionFile and regionCompanionFile. For
     * region "syria", these functions give "syria.mbtiles" and "syria-signals.geojson".
     */
    @JvmStatic @JvmName("regionFile")
    fun Context.mbtilesFile(spec: RegionSpec)     = File(offlineDir(), "${spec.id}.mbtiles")
    @JvmStatic @JvmName("regionCompanionFile")
    fun Context.signalsFile(spec: RegionSpec)     = File(offlineDir(), "${spec.id}-signals.geojson")

    // The same files with the context passed as an argument, as RegionDownloadTask asks for them.
    @JvmName("offlineDirOf")
    fun offlineDir(context: Context) = context.offlineDir()
    fun mbtilesFile(context: Context, spec: RegionSpec) = context.mbtilesFile(spec)
    fun signalsFile(context: Context, spec: RegionSpec) = context.signalsFile(spec)

    /**
     * Returns a `file://` URI for a region's local style JSON, or null if no region
     * matches or that region is not fully downloaded.  Requires [Context] to read the filesystem.
     */
    fun findStyleUri(context: Context, styleUrl: String): String? {
        // For example, "…/us-ne-nav.json" becomes "us-ne-nav", which matches id "us-ne" through
        // the "us-ne-" prefix.
        val styleName = styleUrl.substringAfterLast('/').removeSuffix(".json")
        // Find the spec whose ID matches this style name's prefix
        val spec = regions.find { styleName == it.id || styleName.startsWith("${it.id}-") } ?: return null
        val styleFile = File(File(context.offlineDir(), "styles"), "$styleName.json")
        if (!styleFile.exists() || !context.mbtilesFile(spec).exists()) return null
        return Uri.fromFile(styleFile).toString()
    }

    // Copy-on-write single-entry update of the state map.
    @JvmStatic
    fun putDownloadState(regionId: String, state: RegionState) {
        val prev = _downloadStates.value
        // An empty map is replaced by an immutable single-entry map. Otherwise a LinkedHashMap
        // copy keeps insertion order: an existing id keeps its position and a new id goes to the
        // end.
        val next: Map<String, RegionState> = if (prev.isEmpty()) java.util.Collections.singletonMap(regionId, state) else java.util.LinkedHashMap(prev).also { it[regionId] = state }
        // Assigning a new map triggers an emission, except when it equals the previous map;
        // StateFlow skips emitting equal values.
        _downloadStates.value = next
    }

}
