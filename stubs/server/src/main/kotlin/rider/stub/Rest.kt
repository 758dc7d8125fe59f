// The stand-in's HTTPS hosts, on one loopback port, each host under its own path prefix so that a
// setting can point each host the app names at it: the REST API at "/" (rider.api.url), share links
// at "/share" (rider.share.url), the map CDN at "/cdn" (rider.cdn.url) and the tiles host at
// "/tiles" (rider.tiles.url). JSON in and out; files answer Range requests.
package rider.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class Rest(private val store: Store, private val maps: MapFiles, private val base: String) : HttpHandler {
    private val world = store.world
    private val cdn = "$base/cdn"

    override fun handle(ex: HttpExchange) {
        try {
            route(ex)
        } catch (e: ApiError) {
            json(ex, e.code, buildJsonObject { put("error", e.message) })
        } catch (e: Exception) {
            e.printStackTrace()
            json(ex, if (e is IllegalArgumentException || e is IllegalStateException) 400 else 500, buildJsonObject { put("error", e.toString()) })
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        fun match(re: String) = Regex(re).matchEntire(path)?.groupValues
        val get = ex.requestMethod == "GET"; val post = ex.requestMethod == "POST"
        var g: List<String>? = null
        when {
            path == "/v1/map-config" && get -> json(ex, 200, mapConfig())
            match("/v1/riders/([^/]+)/places").also { g = it } != null -> {
                val rider = g!![1]; auth(ex, rider)
                when {
                    get -> json(ex, 200, buildJsonObject { put("places", JsonArray(store.places(rider).values.map(::place))) })
                    post -> {
                        val p = store.checkPlace(placeFields(body(ex)) + ("id" to "place_${store.nextId()}"))
                        synchronized(store) { store.places(rider)[p["id"] as String] = p }
                        json(ex, 201, place(p))
                    }
                    else -> throw ApiError(405, "use GET or POST")
                }
            }
            match("/v1/riders/([^/]+)/places/([^/]+)").also { g = it } != null -> {
                val (rider, id) = g!![1] to g!![2]; auth(ex, rider)
                val places = store.places(rider)
                synchronized(store) {
                    if (id !in places) throw ApiError(404, "no saved place $id")
                    when (ex.requestMethod) {
                        "PUT" -> { val p = store.checkPlace(placeFields(body(ex)) + ("id" to id)); places[id] = p; json(ex, 200, place(p)) }
                        "DELETE" -> { places.remove(id); send(ex, 204, "text/plain", ByteArray(0)) }
                        else -> throw ApiError(405, "use PUT or DELETE")
                    }
                }
            }
            path == "/v1/places/contribute" && post -> {
                val b = body(ex)
                fun s(k: String) = b[k]?.jsonPrimitive?.content ?: ""
                val (id, added) = store.contribute(s("name"), s("address"), num(b, "lat"), num(b, "lng"), s("city"), s("country"))
                json(ex, if (added) 201 else 200, buildJsonObject { put("id", id); put("status", if (added) "added" else "duplicate") })
            }
            match("/v1/riders/([^/]+)/support/messages").also { g = it } != null -> {
                val rider = g!![1]; auth(ex, rider)
                when {
                    get -> json(ex, 200, JsonArray(synchronized(store) { store.messages(rider).map(::message) }))
                    post -> {
                        val m = store.send(rider, body(ex)["body"]?.jsonPrimitive?.content ?: throw ApiError(400, "body is required"))
                        json(ex, 201, buildJsonObject { put("id", m.id); put("status", "sent") })
                    }
                    else -> throw ApiError(405, "use GET or POST")
                }
            }
            match("/v1/riders/([^/]+)/support/messages/(\\d+)/ack").also { g = it } != null && post -> {
                auth(ex, g!![1])
                val m = store.ack(g!![1], g!![2].toLong())
                json(ex, 200, buildJsonObject { put("id", m.id); put("status", "read") })
            }
            path == "/v1/geocoding" && get -> {
                val address = q["address"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "address is required")
                val near = q["lat"]?.toDoubleOrNull()?.let { la -> q["lng"]?.toDoubleOrNull()?.let { Pt(la, it) } }
                json(ex, 200, buildJsonObject {
                    putJsonArray("results") { world.search(address, near, 10).forEach { p -> add(buildJsonObject {
                        put("id", p.id); put("place_name", p.label); put("text", p.name); put("latitude", p.lat); put("longitude", p.lng)
                    }) } }
                })
            }
            path == "/v1/geocoding/reverse" && get -> {
                val at = Pt(q["lat"]?.toDoubleOrNull() ?: throw ApiError(400, "lat is required"), q["lng"]?.toDoubleOrNull() ?: throw ApiError(400, "lng is required"))
                val address = world.addressOf(at); val p = world.nearest(at, 30_000.0)
                json(ex, 200, buildJsonObject {
                    putJsonArray("results") { if (address.isNotEmpty() && p != null) add(buildJsonObject {
                        put("place_name", address); put("city", p.city); put("country", p.country)
                        put("street", if (distance(at, p.pt) <= 3_000) p.street else "")
                    }) }
                })
            }
            match("/share/v1/rides/([^/]+)/share").also { g = it } != null && get -> {
                val r = store.ride(g!![1])
                if (!r.active) throw ApiError(412, "ride ${r.id} is over")
                json(ex, 200, buildJsonObject { put("share_url", "$base/share/t/${r.shareToken}") })
            }
            match("/share/t/([^/]+)").also { g = it } != null && get -> send(ex, 200, "text/html; charset=utf-8", sharePage(store.rideByShareToken(g!![1])))
            (path.startsWith("/cdn/") || path.startsWith("/tiles/")) && get -> {
                val (type, bytes) = mapFile(path) ?: throw ApiError(404, "no file $path")
                send(ex, 200, type, bytes)
            }
            else -> throw ApiError(404, "no ${ex.requestMethod} $path")
        }
    }

    /** A CDN or tiles file by its path, with its content type. */
    private fun mapFile(path: String): Pair<String, ByteArray>? {
        val json = "application/json"
        Regex("/cdn/styles/([\\w-]+)\\.json").matchEntire(path)?.let { return maps.style(it.groupValues[1])?.let { b -> json to b } }
        Regex("/cdn/data/([\\w-]+)\\.json").matchEntire(path)?.let { return maps.tileJson(it.groupValues[1])?.let { b -> json to b } }
        Regex("/cdn/data/([\\w-]+)/(\\d+)/(\\d+)/(\\d+)\\.png").matchEntire(path)?.groupValues?.let { v ->
            return maps.tile(v[1], v[2].toInt(), v[3].toInt(), v[4].toInt())?.let { "image/png" to it } }
        Regex("/cdn/sprites/(\\w+?)(@2x)?\\.(json|png)").matchEntire(path)?.groupValues?.let { v ->
            return maps.sprite(v[1], if (v[2].isEmpty()) 1 else 2, v[3] == "json")?.let { (if (v[3] == "json") json else "image/png") to it } }
        Regex("/cdn/fonts/([^/]+)/(\\d+-\\d+)\\.pbf").matchEntire(path)?.groupValues?.let { v ->
            return maps.glyphs(v[1], v[2])?.let { "application/x-protobuf" to it } }
        if (path == "/cdn/mbtiles/glyphs.zip") return "application/zip" to maps.glyphsZip()
        Regex("/(cdn|tiles)/mbtiles/([\\w-]+)-signals\\.geojson").matchEntire(path)?.let { return maps.signals(it.groupValues[2])?.let { b -> "application/geo+json" to b } }
        Regex("/tiles/mbtiles/([\\w-]+)\\.mbtiles").matchEntire(path)?.let { return maps.mbtiles(it.groupValues[1])?.let { f -> "application/vnd.sqlite3" to f.readBytes() } }
        return null
    }

    private fun mapConfig(): JsonObject {
        val first = world.regions.first()
        fun style(id: String, v: String) = "$cdn/styles/$id$v.json"
        return buildJsonObject {
            put("provider", "maplibre")
            put("style_url", style(first.id, "")); put("style_url_night", style(first.id, "-night")); put("style_url_idle", style(first.id, "-nav"))
            put("fallback_style_url", style("world", "")); put("fallback_style_url_night", style("world", "-night")); put("fallback_style_url_idle", style("world", "-nav"))
            put("coverage_min_lat", world.regions.minOf { it.minLat }); put("coverage_max_lat", world.regions.maxOf { it.maxLat })
            put("coverage_min_lng", world.regions.minOf { it.minLng }); put("coverage_max_lng", world.regions.maxOf { it.maxLng })
            putJsonArray("regions") { world.regions.forEach { r -> add(buildJsonObject {
                put("id", r.id); put("name", r.name); put("currency", r.currency)
                put("style_url", style(r.id, "")); put("style_url_night", style(r.id, "-night")); put("style_url_idle", style(r.id, "-nav"))
                put("coverage_min_lat", r.minLat); put("coverage_max_lat", r.maxLat); put("coverage_min_lng", r.minLng); put("coverage_max_lng", r.maxLng)
            }) } }
            put("payment_methods", world.paymentMethods)
            put("safety", world.safety)
        }
    }

    private fun auth(ex: HttpExchange, riderId: String) {
        val token = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val who = token?.let(store::riderFor) ?: throw ApiError(401, "sign in first")
        if (who != riderId) throw ApiError(403, "this token belongs to another rider")
    }

    private fun body(ex: HttpExchange): JsonObject {
        if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/json") != true) throw ApiError(415, "send JSON (Content-Type: application/json)")
        return runCatching { Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject }.getOrElse { throw ApiError(400, "the body is not a JSON object") }
    }

    /** A number field; an absent one is 0.0, as clients that leave out default values send it. */
    private fun num(b: JsonObject, k: String) = if (b[k] == null) 0.0 else b[k]?.jsonPrimitive?.doubleOrNull ?: throw ApiError(400, "$k must be a number")

    private fun placeFields(b: JsonObject): Map<String, Any> {
        fun s(k: String) = b[k]?.jsonPrimitive?.content ?: ""
        return mapOf("name" to s("name").trim(), "address" to s("address").trim(), "lat" to num(b, "lat"), "lng" to num(b, "lng"),
            "icon_type" to s("icon_type").ifBlank { "PLACE" }.uppercase(), "city" to s("city"), "country" to s("country"))
    }

    private fun place(p: Map<String, Any>) = JsonObject(p.mapValues { (_, v) -> if (v is Double) JsonPrimitive(v) else JsonPrimitive(v.toString()) })

    private fun message(m: Message) = buildJsonObject {
        put("id", m.id); put("direction", m.direction); put("kind", m.kind); put("body", m.body)
        put("read_at", m.readAt); put("created_at", m.createdAt)
    }

    private fun sharePage(r: Ride): ByteArray {
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        val d = r.driver
        val who = d?.let { "${esc(it.firstName)} &middot; ${esc(it.vehicle)} &middot; ${esc(it.plate)}" } ?: "Finding a driver"
        val where = d?.let { "<p>Car at ${"%.5f, %.5f".format(java.util.Locale.ROOT, it.pos.lat, it.pos.lng)}</p>" } ?: ""
        return ("<!doctype html><meta charset=utf-8><meta http-equiv=refresh content=10><title>Shared trip</title>" +
            "<h1>${esc(r.status.replace('_', ' '))}</h1><p>$who</p><p>${esc(r.pickup.address)} &rarr; ${esc(r.dropoff.address)}</p>$where").toByteArray()
    }

    private fun json(ex: HttpExchange, code: Int, body: JsonElement) = send(ex, code, "application/json; charset=utf-8", body.toString().toByteArray())

    /** Sends [body]; a GET with "Range: bytes=from-[to]" gets that part (206), as the offline-maps resume needs. */
    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it.trim()) }
        if (code != 200 || range == null) {
            ex.responseHeaders.set("Accept-Ranges", "bytes")
            ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.write(body)
            return
        }
        val from = range.groupValues[1].toInt()
        val to = (range.groupValues[2].toIntOrNull() ?: (body.size - 1)).coerceAtMost(body.size - 1)
        if (from > to) {
            ex.responseHeaders.set("Content-Range", "bytes */${body.size}"); ex.sendResponseHeaders(416, -1); return
        }
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/${body.size}")
        ex.sendResponseHeaders(206, (to - from + 1).toLong())
        ex.responseBody.write(body, from, to - from + 1)
    }
}
