// The stand-in rider backend's world: what it reads from its own data file (world.json: regions,
// ride types, prices, places, signals, drivers) and the geometry it answers with (distances,
// bearings, street-grid routes, encoded polylines, place search and (reverse) geocoding).
package rider.stub

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class Pt(val lat: Double, val lng: Double)

data class Place(
    val id: String, val name: String, val nameAr: String, val street: String, val city: String,
    val country: String, val lat: Double, val lng: Double, val category: String,
) {
    val pt get() = Pt(lat, lng)
    /** One line for a search result or a ride's address: "Name, Street, City". */
    val label get() = listOf(name, street, city).filter { it.isNotBlank() }.distinct().joinToString(", ")
}

data class Region(val id: String, val name: String, val minLat: Double, val minLng: Double, val maxLat: Double,
                  val maxLng: Double, val minZoom: Int, val maxZoom: Int, val currency: String) {
    fun contains(lat: Double, lng: Double) = lat in minLat..maxLat && lng in minLng..maxLng
}

data class RideTypeDef(val id: String, val displayName: String, val description: String, val capacity: Int,
                       val multiplier: Double, val dispatchS: Int)

data class Prices(val base: Int, val perKm: Int, val perMin: Int, val booking: Int, val minimum: Int,
                  val cancel: Int, val round: Int)

class World(root: JsonObject) {
    private fun JsonObject.s(k: String) = this[k]?.jsonPrimitive?.content ?: ""
    private fun JsonArray.s(i: Int) = this[i].jsonPrimitive.content
    private fun JsonArray.d(i: Int) = this[i].jsonPrimitive.double

    val regions = root["regions"]!!.jsonArray.map { it.jsonObject }.map { r ->
        val b = r["bounds"]!!.jsonArray; val z = r["zoom"]!!.jsonArray
        Region(r.s("id"), r.s("name"), b.d(0), b.d(1), b.d(2), b.d(3), z[0].jsonPrimitive.int, z[1].jsonPrimitive.int, r.s("currency"))
    }
    val rideTypes = root["ride_types"]!!.jsonArray.map { it.jsonObject }.map { t ->
        RideTypeDef(t.s("id"), t.s("display_name"), t.s("description"), t["capacity"]!!.jsonPrimitive.int,
            t["multiplier"]!!.jsonPrimitive.double, t["dispatch_s"]!!.jsonPrimitive.int)
    }
    val prices = root["prices"]!!.jsonObject.mapValues { (_, v) ->
        val p = v.jsonObject.mapValues { it.value.jsonPrimitive.int }
        Prices(p["base"]!!, p["per_km"]!!, p["per_min"]!!, p["booking"]!!, p["minimum"]!!, p["cancel"]!!, p["round"]!!)
    }
    /** Metres per second that drivers and estimates use. */
    val speed = root["speed_kmh"]!!.jsonPrimitive.double / 3.6
    val paymentMethods = root["payment_methods"]!!.jsonArray
    val safety = root["safety"]!!.jsonObject
    val signals = root["signals"]!!.jsonArray.map { val a = it.jsonArray; Pt(a.d(0), a.d(1)) }
    val drivers = root["drivers"]!!.jsonArray.map { it.jsonArray }
    /** The data file's places, then the ones riders contribute. */
    val places: MutableList<Place> = java.util.concurrent.CopyOnWriteArrayList(
        root["places"]!!.jsonArray.mapIndexed { i, e ->
            val a = e.jsonArray
            Place("p${i + 1}", a.s(0), a.s(1), a.s(2), a.s(3), a.s(4), a.d(5), a.d(6), a.s(7))
        })

    /** A payment method's fields (id, label, enabled, account, account_name) as text, or null. */
    fun paymentMethod(id: String) = paymentMethods.map { m -> m.jsonObject.mapValues { it.value.jsonPrimitive.content } }
        .firstOrNull { it["id"] == id }
    fun regionAt(lat: Double, lng: Double) = regions.firstOrNull { it.contains(lat, lng) }
    fun currencyAt(lat: Double, lng: Double) = regionAt(lat, lng)?.currency ?: "USD"
    fun rideType(id: String) = rideTypes.firstOrNull { it.id.equals(id, true) || it.displayName.equals(id, true) }

    /**
     * Places whose name (English or Arabic), street or city holds every word of [query] (a word
     * matches at the start of one of theirs); names that start with the query first, then the
     * nearest to the bias point when there is one.
     */
    fun search(query: String, near: Pt?, limit: Int): List<Place> {
        val words = norm(query).split(' ').filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return places.mapNotNull { p ->
            val hay = norm("${p.name} ${p.nameAr} ${p.street} ${p.city}").split(' ')
            if (!words.all { w -> hay.any { it.startsWith(w) } }) return@mapNotNull null
            val rank = when {
                norm(p.name).startsWith(norm(query)) || norm(p.nameAr).startsWith(norm(query)) -> 0
                words.all { w -> norm("${p.name} ${p.nameAr}").split(' ').any { it.startsWith(w) } } -> 1
                else -> 2
            }
            Triple(p, rank, near?.let { distance(it, p.pt) } ?: 0.0)
        }.sortedWith(compareBy({ it.second }, { it.third })).take(limit.coerceAtLeast(1)).map { it.first }
    }

    /** The nearest place within [maxM] metres, or null. */
    fun nearest(at: Pt, maxM: Double): Place? =
        places.minByOrNull { distance(at, it.pt) }?.takeIf { distance(at, it.pt) <= maxM }

    /** An address for a point: the place there, else "near <place>" up to 3 km, else the city up to 30 km. */
    fun addressOf(at: Pt): String {
        val p = places.minByOrNull { distance(at, it.pt) } ?: return ""
        val d = distance(at, p.pt)
        return when {
            d <= 80 -> p.label
            d <= 3_000 -> "Near ${p.name}, ${p.city}"
            d <= 30_000 -> "${p.city}, ${p.country}"
            else -> ""
        }
    }

    companion object {
        fun load(): World = World(Json.parseToJsonElement(
            World::class.java.getResource("/world.json")!!.readText()).jsonObject)

        /** Lower case, Arabic letter forms folded, punctuation to spaces. */
        fun norm(s: String) = s.lowercase().replace('أ', 'ا').replace('إ', 'ا').replace('آ', 'ا').replace('ة', 'ه')
            .replace(Regex("[^\\p{L}\\p{N}]+"), " ").trim()
    }
}

/** Great-circle metres between two points. */
fun distance(a: Pt, b: Pt): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(b.lat - a.lat); val dLng = Math.toRadians(b.lng - a.lng)
    val h = sin(dLat / 2).let { it * it } +
        cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2).let { it * it }
    return 2 * r * atan2(sqrt(h), sqrt(1 - h))
}

/** Compass degrees from [a] towards [b]. */
fun bearing(a: Pt, b: Pt): Double {
    val la = Math.toRadians(a.lat); val lb = Math.toRadians(b.lat); val dl = Math.toRadians(b.lng - a.lng)
    val y = sin(dl) * cos(lb); val x = cos(la) * sin(lb) - sin(la) * cos(lb) * cos(dl)
    return (Math.toDegrees(atan2(y, x)) + 360) % 360
}

/**
 * A route along a street grid: first along the longer axis, then the shorter one, with a point
 * about every 150 m (at most 400 points), so a car can move along it.
 */
fun route(a: Pt, b: Pt): List<Pt> {
    val corner = if (distance(a, Pt(a.lat, b.lng)) >= distance(a, Pt(b.lat, a.lng))) Pt(a.lat, b.lng) else Pt(b.lat, a.lng)
    val legs = listOf(a to corner, corner to b).filter { distance(it.first, it.second) > 1 }
    val step = maxOf(150.0, (distance(a, corner) + distance(corner, b)) / 400)
    val out = mutableListOf(a)
    for ((p, q) in legs) {
        val n = maxOf(1, (distance(p, q) / step).roundToInt())
        for (i in 1..n) out += Pt(p.lat + (q.lat - p.lat) * i / n, p.lng + (q.lng - p.lng) * i / n)
    }
    return out
}

fun length(path: List<Pt>) = path.zipWithNext().sumOf { (p, q) -> distance(p, q) }

/** The point [m] metres along [path], and the index of the segment it lies on. */
fun pointAt(path: List<Pt>, m: Double): Pair<Pt, Int> {
    var left = m
    for (i in 0 until path.size - 1) {
        val d = distance(path[i], path[i + 1])
        if (left <= d && d > 0) {
            val f = left / d
            return Pt(path[i].lat + (path[i + 1].lat - path[i].lat) * f, path[i].lng + (path[i + 1].lng - path[i].lng) * f) to i
        }
        left -= d
    }
    return path.last() to maxOf(0, path.size - 2)
}

/** Google's encoded polyline format, 5 decimal places. */
fun encodePolyline(path: List<Pt>): String {
    val sb = StringBuilder(); var pLat = 0L; var pLng = 0L
    fun put(v: Long) {
        var x = if (v < 0) (v shl 1).inv() else v shl 1
        while (x >= 0x20) { sb.append(((0x20 or (x and 0x1f).toInt()) + 63).toChar()); x = x shr 5 }
        sb.append((x + 63).toInt().toChar())
    }
    for (p in path) {
        val lat = Math.round(p.lat * 1e5); val lng = Math.round(p.lng * 1e5)
        put(lat - pLat); put(lng - pLng); pLat = lat; pLng = lng
    }
    return sb.toString()
}
