// The stand-in rider backend's state and ride simulation: accounts (PBKDF2 password hashes, session
// tokens), profiles, saved places, support messages and alerts, and rides that the driver fleet of
// world.json takes through requested -> accepted -> arrived -> in_progress -> completed (or
// cancelled), moving along street-grid routes. Fares, ETAs and receipts come from route length,
// time and ride type. Simulated time runs `timeScale` times faster than the clock.
package rider.stub

import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** A refused request: [code] is the HTTP status; the gRPC side maps it to a status code. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

class Account(val id: String, var firstName: String, var lastName: String, var phone: String, var email: String,
              val salt: ByteArray, val hash: ByteArray) {
    var currency = ""
    val name get() = "$firstName $lastName".trim()
}

class Driver(val id: String, private val a: JsonArray) {
    private fun s(i: Int) = a[i].jsonPrimitive.content
    val firstName = s(0); val lastName = s(1); val phone = s(2)
    val make = s(4); val model = s(5); val year = a[6].jsonPrimitive.int; val color = s(7)
    val plate = s(8); val plateState = s(9)
    val types = a[10].jsonArray.map { it.jsonPrimitive.content }
    var pos = Pt(a[11].jsonPrimitive.double, a[12].jsonPrimitive.double)
    var heading = 0.0
    var rideId: String? = null
    private var ratingSum = a[3].jsonPrimitive.double * 20; private var ratings = 20
    val rating get() = "%.2f".format(java.util.Locale.ROOT, ratingSum / ratings)
    val vehicle get() = "$color $make $model"
    fun rate(stars: Int) { ratingSum += stars; ratings++ }

    /** The driver's profile photo as a data: URI: a PNG portrait silhouette on a colour of their own. */
    val photo: String by lazy {
        val img = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color.getHSBColor((id.hashCode() and 0xff) / 255f, 0.45f, 0.85f)
        g.fillRect(0, 0, 64, 64)
        g.color = java.awt.Color(250, 250, 250)
        g.fillOval(20, 10, 24, 24)
        g.fillOval(10, 38, 44, 40)
        g.dispose()
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(img, "png", out)
        "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray())
    }
}

class Loc(val lat: Double, val lng: Double, val address: String, val name: String) { val pt get() = Pt(lat, lng) }

class Fare(val currency: String, val items: List<Pair<String, Int>>) {
    val total get() = items.sumOf { it.second }
    /** "12.50 USD" or "15000 SYP": the amounts of SYP are whole pounds, of others cents. */
    fun text(v: Int = total) = if (currency == "SYP") "$v SYP" else "%d.%02d %s".format(v / 100, v % 100, currency)
}

class Ride(val id: String, val riderId: String, val type: RideTypeDef, var pickup: Loc, var dropoff: Loc,
           val currency: String, val payment: String, val requestedSim: Double) {
    val requestedAt: Instant = Instant.now()
    var status = "requested"
    var driver: Driver? = null
    var path: List<Pt> = emptyList(); var pathLen = 0.0; var travelled = 0.0
    var arrivedSim = 0.0; var tripMeters = 0.0
    lateinit var quote: Fare
    var fare: Fare? = null
    var startAt: Instant? = null; var endAt: Instant? = null
    var destinationChanged = false
    var stars = 0; var comment = ""
    val shareToken = token(12)
    val active get() = status != "completed" && status != "cancelled"
    fun follow(p: List<Pt>) { path = p; pathLen = length(p); travelled = 0.0 }
}

class Message(val id: Long, val direction: String, val kind: String, val body: String, var readAt: String?,
              val createdAt: String = Instant.now().toString())

fun token(bytes: Int): String = ByteArray(bytes).also { SecureRandom().nextBytes(it) }
    .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

class Store(val world: World, private val timeScale: Double) {
    private val ids = AtomicLong(1000)
    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Pair<String, Instant>>()
    private val rides = LinkedHashMap<String, Ride>()
    private val savedPlaces = HashMap<String, LinkedHashMap<String, Map<String, Any>>>()
    private val messages = HashMap<String, MutableList<Message>>()
    val drivers = world.drivers.mapIndexed { i, a -> Driver("d${i + 1}", a) }
    private var simNow = 0.0
    fun nextId() = ids.incrementAndGet()
    /** Called (outside the lock) with each ride whose state changed, and after every tick. */
    var onRideChanged: (Ride) -> Unit = {}
    var onTick: () -> Unit = {}

    fun start() = Executors.newSingleThreadScheduledExecutor { Thread(it, "ride-sim").apply { isDaemon = true } }
        .scheduleAtFixedRate({ runCatching { tick(timeScale) }.onFailure { it.printStackTrace() } }, 1, 1, TimeUnit.SECONDS)

    // ── Accounts ──────────────────────────────────────────────────────────────

    private fun hash(password: String, salt: ByteArray): ByteArray = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        .generateSecret(PBEKeySpec(password.toCharArray(), salt, 10_000, 256)).encoded

    private fun normPhone(p: String) = p.trim().let { (if (it.startsWith("+")) "+" else "") + it.filter(Char::isDigit) }

    private fun session(a: Account): Pair<String, Instant> =
        (token(24) to Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)).also { sessions[it.first] = a.id to it.second }

    @Synchronized
    fun register(first: String, last: String, phone: String, email: String, password: String): Pair<Account, Pair<String, Instant>> {
        val p = normPhone(phone)
        if (p.count(Char::isDigit) < 6) throw ApiError(400, "a phone number is required")
        if (first.isBlank()) throw ApiError(400, "a first name is required")
        if (password.length < 6) throw ApiError(400, "the password needs at least 6 characters")
        if (email.isNotBlank() && !email.contains('@')) throw ApiError(400, "the email address is not valid")
        if (accounts.values.any { it.phone == p }) throw ApiError(409, "an account with this phone number exists")
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val a = Account("r${ids.incrementAndGet()}", first.trim(), last.trim(), p, email.trim().lowercase(), salt, hash(password, salt))
        accounts[a.id] = a
        return a to session(a)
    }

    @Synchronized
    fun login(phone: String, password: String): Pair<Account, Pair<String, Instant>> {
        val a = accounts.values.firstOrNull { it.phone == normPhone(phone) }
        if (a == null || !java.security.MessageDigest.isEqual(a.hash, hash(password, a.salt)))
            throw ApiError(401, "wrong phone number or password")
        return a to session(a)
    }

    /** The rider a bearer token belongs to, or null when it is unknown or expired. */
    @Synchronized
    fun riderFor(token: String): String? = sessions[token]?.takeIf { it.second.isAfter(Instant.now()) }?.first

    @Synchronized
    fun account(id: String) = accounts[id] ?: throw ApiError(404, "no rider $id")

    @Synchronized
    fun updateProfile(id: String, first: String?, last: String?, phone: String?, email: String?, currency: String?): Account {
        val a = account(id)
        if (phone != null && accounts.values.any { it.id != id && it.phone == normPhone(phone) })
            throw ApiError(409, "an account with this phone number exists")
        if (email != null && email.isNotBlank() && !email.contains('@')) throw ApiError(400, "the email address is not valid")
        if (currency != null && currency !in world.prices) throw ApiError(400, "unsupported currency $currency")
        first?.let { a.firstName = it.trim() }; last?.let { a.lastName = it.trim() }
        phone?.let { a.phone = normPhone(it) }; email?.let { a.email = it.trim().lowercase() }; currency?.let { a.currency = it }
        return a
    }

    // ── Estimates ─────────────────────────────────────────────────────────────

    fun fare(type: RideTypeDef, currency: String, meters: Double, seconds: Double): Fare {
        val p = world.prices[currency] ?: world.prices.getValue("USD")
        fun r(v: Double) = (Math.round(v * type.multiplier / p.round) * p.round).toInt()
        val items = mutableListOf("base_fare" to r(p.base.toDouble()), "distance" to r(p.perKm * meters / 1000),
            "time" to r(p.perMin * seconds / 60), "booking_fee" to p.booking)
        val sum = items.sumOf { it.second }
        if (sum < p.minimum) items += "minimum_fare" to p.minimum - sum
        return Fare(currency, items)
    }

    fun quote(type: RideTypeDef, a: Pt, b: Pt, currency: String) = length(route(a, b)).let { fare(type, currency, it, it / world.speed) }

    /** Idle drivers within [radius] metres of [at], nearest first. */
    @Synchronized
    fun idleNear(at: Pt, radius: Double = 15_000.0) = drivers.filter { it.rideId == null && distance(it.pos, at) <= radius }
        .sortedBy { distance(it.pos, at) }

    /** Seconds until a car of [type] could be at [at]: its dispatch time plus the nearest idle driver's drive; null if none. */
    fun etaSeconds(type: RideTypeDef, at: Pt): Int? = idleNear(at).firstOrNull { type.id in it.types }
        ?.let { type.dispatchS + (length(route(it.pos, at)) / world.speed).toInt() }

    // ── Rides ─────────────────────────────────────────────────────────────────

    @Synchronized
    fun ride(id: String) = rides[id] ?: throw ApiError(404, "no ride $id")

    fun requestRide(riderId: String, origin: Loc, dest: Loc, typeId: String, currency: String, payment: String): Ride {
        val replaced: Ride?
        val ride = synchronized(this) {
            account(riderId)
            val type = world.rideType(typeId.ifBlank { "standard" }) ?: throw ApiError(400, "unknown ride type $typeId")
            if (distance(origin.pt, dest.pt) < 50) throw ApiError(400, "pickup and destination are the same place")
            if (distance(origin.pt, dest.pt) > 500_000) throw ApiError(400, "the destination is more than 500 km away")
            if (world.paymentMethod(payment.ifBlank { "cash" })?.get("enabled") != "true") throw ApiError(400, "payment method $payment is not available")
            // A request still waiting for a driver is replaced by the new one; a ride under way blocks it.
            val open = rides.values.filter { it.riderId == riderId && it.active }
            open.firstOrNull { it.driver != null }?.let { throw ApiError(412, "ride ${it.id} is still under way") }
            replaced = open.firstOrNull()?.also { it.status = "cancelled"; it.endAt = Instant.now() }
            val cur = currency.takeIf { it in world.prices } ?: world.currencyAt(origin.lat, origin.lng)
            fun filled(l: Loc) = if (l.address.isBlank()) Loc(l.lat, l.lng, world.addressOf(l.pt), l.name) else l
            Ride("ride_${ids.incrementAndGet()}", riderId, type, filled(origin), filled(dest), cur, payment.ifBlank { "cash" }, simNow)
                .also { it.quote = quote(type, origin.pt, dest.pt, cur); rides[it.id] = it }
        }
        replaced?.let(onRideChanged)
        onRideChanged(ride)
        return ride
    }

    /** Cancels a ride: (false, why) once it is under way or over; a driver already waiting costs the cancellation fee. */
    fun cancel(rideId: String): Pair<Boolean, String> {
        val r = synchronized(this) {
            val r = ride(rideId)
            if (!r.active) return false to "the ride is already ${r.status}"
            if (r.status == "in_progress") return false to "the ride is in progress"
            if (r.status == "arrived") {
                val p = world.prices[r.currency] ?: world.prices.getValue("USD")
                r.fare = Fare(r.currency, listOf("cancellation_fee" to p.cancel))
                alert(r.riderId, "Your ride ${r.id} was cancelled after the driver arrived: ${r.fare!!.text()} cancellation fee.")
            }
            r.status = "cancelled"; r.endAt = Instant.now(); r.driver?.rideId = null; r
        }
        onRideChanged(r)
        return true to ""
    }

    fun updateDestination(rideId: String, lat: Double, lng: Double, address: String): Ride {
        val r = synchronized(this) {
            val r = ride(rideId)
            if (!r.active) throw ApiError(412, "the ride is already ${r.status}")
            if (distance(r.pickup.pt, Pt(lat, lng)) > 500_000) throw ApiError(400, "the destination is more than 500 km away")
            r.dropoff = Loc(lat, lng, address.ifBlank { world.addressOf(Pt(lat, lng)) }, "")
            r.destinationChanged = true
            r.quote = quote(r.type, r.pickup.pt, r.dropoff.pt, r.currency)
            if (r.status == "in_progress") r.follow(route(r.driver!!.pos, r.dropoff.pt))
            r
        }
        onRideChanged(r)
        return r
    }

    @Synchronized
    fun rate(rideId: String, stars: Int, comment: String) {
        val r = ride(rideId)
        if (r.status != "completed") throw ApiError(412, "only a completed ride can be rated")
        if (stars !in 1..5) throw ApiError(400, "a rating is 1 to 5 stars")
        if (r.stars == 0) r.driver?.rate(stars)
        r.stars = stars; r.comment = comment
    }

    /** The rider's rides, newest first. */
    @Synchronized
    fun history(riderId: String): List<Ride> = rides.values.filter { it.riderId == riderId }.reversed()

    @Synchronized
    fun receipt(rideId: String): Fare = ride(rideId).let { it.fare ?: throw ApiError(412, "ride $rideId has no receipt while ${it.status}") }

    @Synchronized
    fun rideByShareToken(t: String) = rides.values.firstOrNull { it.shareToken == t } ?: throw ApiError(404, "no shared ride")

    /** The phase of the trip the driver is in, for the driver location events. */
    fun phase(r: Ride) = when (r.status) { "accepted" -> "to_pickup"; "arrived" -> "at_pickup"; "in_progress" -> "to_dropoff"; else -> "" }

    /** The part of the route still ahead: the car's position, then the route's points after it. */
    @Synchronized
    fun remaining(r: Ride): List<Pt> {
        if (r.path.isEmpty() || r.status == "arrived") return emptyList()
        val (p, i) = pointAt(r.path, r.travelled)
        val rest = r.path.drop(i + 1)
        return listOf(p) + rest.filterIndexed { k, _ -> k % (rest.size / 100 + 1) == 0 || k == rest.size - 1 }
    }

    fun tick(scale: Double) {
        val changed = mutableListOf<Ride>()
        synchronized(this) {
            simNow += scale
            for (r in rides.values) when (r.status) {
                "requested" -> if (simNow - r.requestedSim >= r.type.dispatchS) {
                    val d = idleNear(r.pickup.pt).firstOrNull { r.type.id in it.types } ?: continue
                    d.rideId = r.id; r.driver = d; r.status = "accepted"; r.follow(route(d.pos, r.pickup.pt))
                    alert(r.riderId, "${d.firstName} is on the way in a ${d.vehicle} (${d.plate}).")
                    changed += r
                }
                "accepted" -> if (advance(r, scale)) { r.status = "arrived"; r.arrivedSim = simNow; changed += r }
                "arrived" -> if (simNow - r.arrivedSim >= 60) {
                    r.status = "in_progress"; r.startAt = Instant.now(); r.follow(route(r.pickup.pt, r.dropoff.pt)); changed += r
                }
                "in_progress" -> if (advance(r, scale)) {
                    r.status = "completed"; r.endAt = Instant.now(); r.driver!!.rideId = null
                    val f = fare(r.type, r.currency, r.tripMeters, r.tripMeters / world.speed)
                    r.fare = f
                    alert(r.riderId, "Your ride to ${r.dropoff.address.ifBlank { "your destination" }} is complete: ${f.text()}, paid by ${r.payment}.")
                    changed += r
                }
            }
        }
        changed.forEach(onRideChanged)
        onTick()
    }

    /** Moves the ride's driver [scale] seconds along its path; true once at the end. */
    private fun advance(r: Ride, scale: Double): Boolean {
        val step = minOf(world.speed * scale, r.pathLen - r.travelled)
        r.travelled += step
        if (r.status == "in_progress") r.tripMeters += step
        val (p, i) = pointAt(r.path, r.travelled)
        val d = r.driver!!
        if (i + 1 < r.path.size) d.heading = bearing(r.path[i], r.path[i + 1])
        d.pos = p
        return r.travelled >= r.pathLen - 0.5
    }

    // ── Saved places ──────────────────────────────────────────────────────────

    @Synchronized
    fun places(riderId: String) = savedPlaces.getOrPut(riderId) { LinkedHashMap() }

    /** Checks a saved place's fields and fills a blank city/country from the nearest known place. */
    fun checkPlace(p: Map<String, Any>): Map<String, Any> {
        val lat = p["lat"] as Double; val lng = p["lng"] as Double
        if (lat !in -90.0..90.0 || lng !in -180.0..180.0) throw ApiError(400, "coordinates out of range")
        if ((p["name"] as String).isBlank() && (p["address"] as String).isBlank()) throw ApiError(400, "a place needs a name or an address")
        val near = world.nearest(Pt(lat, lng), 30_000.0)
        return p + mapOf("city" to (p["city"] as String).ifBlank { near?.city ?: "" },
            "country" to (p["country"] as String).ifBlank { near?.country ?: "" })
    }

    /** Adds a rider's place to the searchable places, unless one of that name is within 100 m. */
    @Synchronized
    fun contribute(name: String, address: String, lat: Double, lng: Double, city: String, country: String): Pair<String, Boolean> {
        if (name.isBlank()) throw ApiError(400, "a place needs a name")
        if (lat !in -90.0..90.0 || lng !in -180.0..180.0) throw ApiError(400, "coordinates out of range")
        world.places.firstOrNull { World.norm(it.name) == World.norm(name) && distance(it.pt, Pt(lat, lng)) < 100 }
            ?.let { return it.id to false }
        val near = world.nearest(Pt(lat, lng), 30_000.0)
        val p = Place("c${ids.incrementAndGet()}", name.trim(), "", address.trim(), city.ifBlank { near?.city ?: "" },
            country.ifBlank { near?.country ?: "" }, lat, lng, "contributed")
        world.places += p
        return p.id to true
    }

    // ── Support messages ──────────────────────────────────────────────────────

    @Synchronized
    fun messages(riderId: String): MutableList<Message> = messages.getOrPut(riderId) { mutableListOf() }

    private fun alert(riderId: String, body: String) { messages(riderId) += Message(ids.incrementAndGet(), "outbound", "alert", body, null) }

    /** Keeps the rider's message and answers it with its ticket, naming the rider's latest ride. */
    @Synchronized
    fun send(riderId: String, body: String): Message {
        account(riderId)
        if (body.isBlank()) throw ApiError(400, "the message is empty")
        if (body.length > 2000) throw ApiError(400, "the message is longer than 2000 characters")
        val m = Message(ids.incrementAndGet(), "inbound", "chat", body.trim(), null)
        messages(riderId) += m
        val last = history(riderId).firstOrNull()
        val about = last?.let { " about your ride ${it.id} from ${it.pickup.address} to ${it.dropoff.address} (${it.status})" } ?: ""
        messages(riderId) += Message(ids.incrementAndGet(), "outbound", "chat",
            "Thanks ${account(riderId).firstName}, we received your message$about as ticket #${m.id}. An agent will answer here.", null)
        return m
    }

    @Synchronized
    fun ack(riderId: String, id: Long): Message {
        val m = messages(riderId).firstOrNull { it.id == id } ?: throw ApiError(404, "no message $id")
        if (m.readAt == null) m.readAt = Instant.now().toString()
        return m
    }
}
