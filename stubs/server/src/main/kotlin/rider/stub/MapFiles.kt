// The map files that the stand-in's CDN and tiles hosts serve, all made here from world.json: style
// JSON (day, night, nav) for each region and the world, TileJSON and PNG raster tiles (drawn from the
// region's places, signals and a coordinate grid), the region .mbtiles (SQLite, built with
// sqlite-jdbc), the signals GeoJSON, a sprite sheet, and SDF glyph ranges (protobuf) and glyphs.zip
// rendered from a font of this machine.
package rider.stub

import com.google.protobuf.CodedOutputStream
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.Path2D
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.sql.DriverManager
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class MapFiles(private val world: World, private val dir: File, private val cdn: String) {
    private val cache = ConcurrentHashMap<String, ByteArray>()
    private val globe = Region("world", "World", -85.0, -180.0, 85.0, 180.0, 0, 3, "USD")
    private fun region(id: String) = world.regions.firstOrNull { it.id == id } ?: globe.takeIf { id == it.id }

    /** Glyph ranges in glyphs.zip: Latin, Latin extended, Arabic, Arabic presentation forms A and B. */
    private val ranges = listOf(0, 256, 1536, 64256, 65024)
    /**
     * Glyphs come from a font installed on this machine: DejaVu Sans if it can draw 'a', or else
     * the JVM's logical sans-serif. Glyph shapes, metrics and the stack name can therefore differ
     * from machine to machine. When neither font can be made, font is null and every range is
     * served with its stack name and range but no glyphs.
     */
    private val font: Font? = runCatching { Font("DejaVu Sans", Font.PLAIN, 24).takeIf { it.canDisplay('a') } ?: Font(Font.SANS_SERIF, Font.PLAIN, 24) }.getOrNull()
    val fontStack: String = runCatching { font!!.getFontName(java.util.Locale.ROOT) }.getOrDefault("Sans Regular")

    // ── Styles ────────────────────────────────────────────────────────────────

    /** "syria", "syria-night", "us-ne-nav", "world", ...: a MapLibre style of that region and variant. */
    fun style(name: String): ByteArray? {
        val variant = listOf("night", "nav").firstOrNull { name.endsWith("-$it") }
        val r = region(if (variant == null) name else name.removeSuffix("-$variant")) ?: return null
        val night = variant == "night"
        return buildJsonObject {
            put("version", 8); put("name", r.name + (variant?.let { " ($it)" } ?: ""))
            putJsonArray("center") { add((r.minLng + r.maxLng) / 2); add((r.minLat + r.maxLat) / 2) }
            put("zoom", r.minZoom + 1)
            putJsonObject("sources") {
                putJsonObject("base") { put("type", "raster"); put("url", "$cdn/data/${r.id}.json"); put("tileSize", 256) }
                putJsonObject("signals") { put("type", "geojson"); put("data", "$cdn/mbtiles/${r.id}-signals.geojson") }
            }
            put("sprite", "$cdn/sprites/rider"); put("glyphs", "$cdn/fonts/{fontstack}/{range}.pbf")
            putJsonArray("layers") {
                add(buildJsonObject { put("id", "background"); put("type", "background")
                    putJsonObject("paint") { put("background-color", if (night) "#1b2230" else "#f2efe9") } })
                add(buildJsonObject { put("id", "base"); put("type", "raster"); put("source", "base")
                    putJsonObject("paint") { put("raster-brightness-max", if (night) 0.45 else 1.0); put("raster-saturation", if (variant == "nav") -0.5 else 0.0) } })
                add(buildJsonObject { put("id", "signals"); put("type", "symbol"); put("source", "signals"); put("minzoom", 12)
                    putJsonObject("layout") { put("icon-image", "signal"); put("text-field", JsonArray(listOf(JsonPrimitive("get"), JsonPrimitive("street"))))
                        putJsonArray("text-font") { add(fontStack) }; put("text-offset", JsonArray(listOf(JsonPrimitive(0), JsonPrimitive(1.2)))) } })
            }
        }.toString().toByteArray()
    }

    fun tileJson(id: String): ByteArray? = region(id)?.let { r ->
        buildJsonObject {
            put("tilejson", "2.2.0"); put("name", r.name); put("scheme", "xyz"); put("format", "png")
            putJsonArray("tiles") { add("$cdn/data/${r.id}/{z}/{x}/{y}.png") }
            put("minzoom", r.minZoom); put("maxzoom", r.maxZoom)
            putJsonArray("bounds") { add(r.minLng); add(r.minLat); add(r.maxLng); add(r.maxLat) }
        }.toString().toByteArray()
    }

    /** The traffic signals inside a region, as GeoJSON points named after the nearest place's street. */
    fun signals(id: String): ByteArray? = region(id)?.let { r ->
        buildJsonObject {
            put("type", "FeatureCollection")
            putJsonArray("features") {
                world.signals.filter { r.contains(it.lat, it.lng) }.forEach { s ->
                    add(buildJsonObject {
                        put("type", "Feature")
                        putJsonObject("geometry") { put("type", "Point"); putJsonArray("coordinates") { add(s.lng); add(s.lat) } }
                        putJsonObject("properties") { put("kind", "traffic_signals"); put("street", world.nearest(s, 2_000.0)?.street ?: "") }
                    })
                }
            }
        }.toString().toByteArray()
    }

    // ── Raster tiles and .mbtiles ─────────────────────────────────────────────

    private fun x(lng: Double, z: Int) = (lng + 180) / 360 * 2.0.pow(z)
    private fun y(lat: Double, z: Int) = Math.toRadians(lat).let { (1 - ln(tan(it) + 1 / kotlin.math.cos(it)) / PI) / 2 * 2.0.pow(z) }

    private fun tilesOf(r: Region) = (r.minZoom..r.maxZoom).flatMap { z ->
        val n = 2.0.pow(z).toInt() - 1
        (floor(x(r.minLng, z)).toInt().coerceIn(0, n)..floor(x(r.maxLng, z)).toInt().coerceIn(0, n)).flatMap { tx ->
            (floor(y(r.maxLat, z)).toInt().coerceIn(0, n)..floor(y(r.minLat, z)).toInt().coerceIn(0, n)).map { ty -> Triple(z, tx, ty) }
        }
    }

    /** A 256 px PNG tile: land, a degree grid (tenths from zoom 8), the region's outline, places and signals. */
    fun tile(id: String, z: Int, tx: Int, ty: Int): ByteArray? {
        val r = region(id) ?: return null
        return if (Triple(z, tx, ty) in tilesOf(r)) draw(r, z, tx, ty) else null
    }

    private fun draw(r: Region, z: Int, tx: Int, ty: Int): ByteArray {
        val img = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        fun px(p: Pt) = ((x(p.lng, z) - tx) * 256) to ((y(p.lat, z) - ty) * 256)
        g.color = Color(0xEEF0E6); g.fillRect(0, 0, 256, 256)
        g.color = Color(0xD5D9CC); g.stroke = BasicStroke(1f)
        val step = if (z >= 8) 0.1 else 1.0
        val lng0 = (tx / 2.0.pow(z) * 360 - 180); val lng1 = ((tx + 1) / 2.0.pow(z) * 360 - 180)
        var v = floor(lng0 / step) * step
        while (v <= lng1) { val (a, _) = px(Pt(0.0, v)); g.drawLine(a.toInt(), 0, a.toInt(), 256); v += step }
        v = -85.0
        while (v <= 85.0) { val (_, b) = px(Pt(v, 0.0)); if (b in 0.0..256.0) g.drawLine(0, b.toInt(), 256, b.toInt()); v += step }
        if (r.id != "world") {
            val (ax, ay) = px(Pt(r.maxLat, r.minLng)); val (bx, by) = px(Pt(r.minLat, r.maxLng))
            g.color = Color(0x9AA58C); g.stroke = BasicStroke(2f)
            g.drawRect(ax.toInt(), ay.toInt(), (bx - ax).toInt(), (by - ay).toInt())
        }
        val dot = if (z >= 8) 6 else 3
        g.color = Color(0x3C6E9E)
        world.places.forEach { p -> val (a, b) = px(p.pt); g.fillOval(a.toInt() - dot / 2, b.toInt() - dot / 2, dot, dot) }
        if (z >= 9) { g.color = Color(0xC0392B); world.signals.forEach { s -> val (a, b) = px(s); g.fillOval(a.toInt() - 2, b.toInt() - 2, 4, 4) } }
        g.dispose()
        return png(img)
    }

    /** The region's MBTiles file (made once per run directory), with every tile of its zoom range. */
    fun mbtiles(id: String): File? {
        val r = region(id) ?: return null
        val file = File(dir, "${r.id}.mbtiles")
        synchronized(this) {
            if (file.exists()) return file
            val tmp = File(dir, "${r.id}.mbtiles.tmp").also { it.delete() }
            DriverManager.getConnection("jdbc:sqlite:${tmp.absolutePath}").use { c ->
                c.autoCommit = false
                c.createStatement().use {
                    it.executeUpdate("CREATE TABLE metadata (name TEXT, value TEXT)")
                    it.executeUpdate("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
                    it.executeUpdate("CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row)")
                }
                c.prepareStatement("INSERT INTO metadata VALUES (?, ?)").use { st ->
                    mapOf("name" to r.name, "format" to "png", "type" to "baselayer", "version" to "1",
                        "bounds" to "${r.minLng},${r.minLat},${r.maxLng},${r.maxLat}", "minzoom" to "${r.minZoom}", "maxzoom" to "${r.maxZoom}",
                        "center" to "${(r.minLng + r.maxLng) / 2},${(r.minLat + r.maxLat) / 2},${r.minZoom + 1}")
                        .forEach { (k, v) -> st.setString(1, k); st.setString(2, v); st.addBatch() }
                    st.executeBatch()
                }
                c.prepareStatement("INSERT INTO tiles VALUES (?, ?, ?, ?)").use { st ->
                    // MBTiles rows count from the south (TMS).
                    tilesOf(r).forEach { (z, tx, ty) ->
                        st.setInt(1, z); st.setInt(2, tx); st.setInt(3, (1 shl z) - 1 - ty); st.setBytes(4, draw(r, z, tx, ty)); st.addBatch()
                    }
                    st.executeBatch()
                }
                c.commit()
            }
            tmp.renameTo(file)
            return file
        }
    }

    // ── Sprites ───────────────────────────────────────────────────────────────

    private val icons = listOf("car", "pin", "pickup", "dropoff", "signal")

    /** The sprite sheet ("rider") at 1x or 2x: its index JSON or its PNG. */
    fun sprite(name: String, ratio: Int, json: Boolean): ByteArray? {
        if (name != "rider") return null
        val s = 24 * ratio
        if (json) return buildJsonObject {
            icons.forEachIndexed { i, n -> putJsonObject(n) { put("x", i * s); put("y", 0); put("width", s); put("height", s); put("pixelRatio", ratio) } }
        }.toString().toByteArray()
        val img = BufferedImage(s * icons.size, s, BufferedImage.TYPE_INT_ARGB)
        val g = img.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        val u = s / 24f
        icons.forEachIndexed { i, n ->
            val t = g.transform; g.translate(i * s, 0); g.scale(u.toDouble(), u.toDouble())
            when (n) {
                "car" -> { g.color = Color(0x222222); g.fillRoundRect(7, 2, 10, 20, 4, 4); g.color = Color(0x9CC3E6); g.fillRect(9, 6, 6, 4); g.fillRect(9, 15, 6, 3) }
                "pin" -> { g.color = Color(0xD94B3B); g.fill(Path2D.Double().apply { moveTo(12.0, 23.0); lineTo(5.0, 11.0); quadTo(12.0, -3.0, 19.0, 11.0); closePath() })
                    g.color = Color.WHITE; g.fillOval(9, 6, 6, 6) }
                "pickup" -> { g.color = Color(0x1E8E5A); g.fillOval(4, 4, 16, 16); g.color = Color.WHITE; g.fillOval(9, 9, 6, 6) }
                "dropoff" -> { g.color = Color(0x222222); g.fillRect(5, 5, 14, 14); g.color = Color.WHITE; g.fillRect(10, 10, 4, 4) }
                else -> { g.color = Color(0x333333); g.fillRoundRect(8, 1, 8, 22, 4, 4)
                    listOf(Color.RED, Color.ORANGE, Color.GREEN).forEachIndexed { k, c -> g.color = c; g.fillOval(9, 3 + k * 7, 6, 6) } }
            }
            g.transform = t
        }
        g.dispose()
        return png(img)
    }

    // ── Glyphs ────────────────────────────────────────────────────────────────

    /** One glyph range ("0-255") of the font stack as a protobuf of signed-distance-field glyphs. */
    fun glyphs(stack: String, range: String): ByteArray? {
        val start = range.substringBefore('-').toIntOrNull() ?: return null
        // Only the one stack named by fontStack and whole 256-code ranges such as "512-767" are
        // answered. Any other stack gives null, including the comma-joined list of stacks that
        // MapLibre requests when a layer names several fonts.
        if (stack != fontStack || start % 256 != 0 || range != "$start-${start + 255}") return null
        return cache.getOrPut("glyphs/$start") {
            val s = ByteArrayOutputStream(); val o = CodedOutputStream.newInstance(s)
            o.writeString(1, stack); o.writeString(2, range)
            if (font != null) (start..start + 255).forEach { c -> glyph(font, c)?.let { o.writeByteArray(3, it) } }
            o.flush()
            val all = ByteArrayOutputStream(); CodedOutputStream.newInstance(all).apply { writeByteArray(1, s.toByteArray()); flush() }
            all.toByteArray()
        }
    }

    /** glyphs.zip: "<font stack>/<range>.pbf" for each range the app's offline maps need. */
    fun glyphsZip(): ByteArray = cache.getOrPut("glyphs.zip") {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            ranges.forEach { st -> z.putNextEntry(ZipEntry("$fontStack/$st-${st + 255}.pbf")); z.write(glyphs(fontStack, "$st-${st + 255}")!!); z.closeEntry() }
        }
        out.toByteArray()
    }

    /** A glyph message: its id, SDF bitmap (3 px border, radius 8), size, bearings and advance. */
    private fun glyph(font: Font, c: Int): ByteArray? {
        if (!font.canDisplay(c) || Character.isISOControl(c)) return null
        val gv = font.createGlyphVector(FontRenderContext(null, true, true), String(Character.toChars(c)))
        val shape = gv.getGlyphOutline(0); val b = shape.bounds
        val w = if (b.isEmpty) 0 else b.width; val h = if (b.isEmpty) 0 else b.height
        val s = ByteArrayOutputStream(); val o = CodedOutputStream.newInstance(s)
        o.writeUInt32(1, c)
        if (w > 0 && h > 0) {
            val bw = w + 6; val bh = h + 6
            val img = BufferedImage(bw, bh, BufferedImage.TYPE_BYTE_GRAY)
            img.createGraphics().apply { color = Color.WHITE; translate(3 - b.x, 3 - b.y); fill(shape); dispose() }
            val inside = BooleanArray(bw * bh) { img.raster.getSample(it % bw, it / bw, 0) > 127 }
            val sdf = ByteArray(bw * bh) { i ->
                val px = i % bw; val py = i / bw; var best = 64
                // Distances are measured only between whole pixels of the thresholded bitmap, at
                // most 8 px away. Edges therefore fall on pixel steps rather than at the sub-pixel
                // distances that common SDF generators compute. Because best starts at 64, a pixel
                // with no opposite pixel within range gets distance 8: 255 - 255 * 1.25 clamps to
                // 0 outside the glyph, and 255 - 255 * (-0.75) clamps to 255 inside.
                for (dy in -8..8) for (dx in -8..8) {
                    val qx = px + dx; val qy = py + dy
                    val other = if (qx in 0 until bw && qy in 0 until bh) inside[qy * bw + qx] else false
                    if (other != inside[i]) best = minOf(best, dx * dx + dy * dy)
                }
                val d = kotlin.math.sqrt(best.toDouble()).coerceAtMost(8.0) * (if (inside[i]) -1 else 1)
                (255 - 255 * (d / 8 + 0.25)).toInt().coerceIn(0, 255).toByte()
            }
            o.writeByteArray(2, sdf)
        }
        o.writeUInt32(3, w); o.writeUInt32(4, h); o.writeSInt32(5, if (w > 0) b.x else 0); o.writeSInt32(6, if (h > 0) -b.y - 24 else -24)
        o.writeUInt32(7, Math.round(gv.getGlyphMetrics(0).advance).toInt())
        o.flush()
        return s.toByteArray()
    }

    private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}
