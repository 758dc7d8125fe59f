// The stand-in's gRPC rider.v1.RiderService: every method of src/main/proto/rider.proto, answered
// from the Store and the World, with StreamRiderEvents pushing ride updates, driver locations and
// heartbeats to each subscribed rider.
package rider.stub

import com.google.protobuf.MessageLite
import com.google.protobuf.Timestamp
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.protobuf.lite.ProtoLiteUtils
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArraySet
import rider.v1.RiderOuterClass.*

private const val SERVICE = "rider.v1.RiderService"

private fun status(e: Throwable): io.grpc.StatusException = when (e) {
    is ApiError -> when (e.code) {
        400 -> Status.INVALID_ARGUMENT; 401 -> Status.UNAUTHENTICATED; 403 -> Status.PERMISSION_DENIED
        404 -> Status.NOT_FOUND; 409 -> Status.ALREADY_EXISTS; else -> Status.FAILED_PRECONDITION
    }.withDescription(e.message).asException()
    else -> Status.INTERNAL.withDescription(e.toString()).asException()
}

private fun <Q : MessageLite, R : MessageLite> method(name: String, q: Q, r: R, type: MethodDescriptor.MethodType) =
    MethodDescriptor.newBuilder(ProtoLiteUtils.marshaller(q), ProtoLiteUtils.marshaller(r)).setType(type)
        .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, name)).build()

class RiderGrpc(private val store: Store) {
    private val world = store.world
    private val streams = CopyOnWriteArraySet<Subscriber>()
    private var lastBeat = 0L

    init {
        store.onRideChanged = { r -> streams.filter { it.wants(r) }.forEach { it.send(update(r)) } }
        store.onTick = ::tick
    }

    fun definition(): ServerServiceDefinition {
        val b = ServerServiceDefinition.builder(SERVICE)
        fun <Q : MessageLite, R : MessageLite> unary(name: String, q: Q, r: R, body: (Q) -> R) {
            b.addMethod(method(name, q, r, MethodDescriptor.MethodType.UNARY), ServerCalls.asyncUnaryCall { req, out ->
                val res = runCatching { body(req) }
                res.onSuccess { out.onNext(it); out.onCompleted() }.onFailure { out.onError(status(it)) }
            })
        }
        unary("Login", LoginRequest.getDefaultInstance(), LoginResponse.getDefaultInstance()) {
            val (a, s) = store.login(it.phoneNumber, it.password)
            LoginResponse.newBuilder().setRiderId(a.id).setToken(s.first).setExpiresAt(s.second.toString()).build()
        }
        unary("Register", RegisterRequest.getDefaultInstance(), RegisterResponse.getDefaultInstance()) {
            val (a, s) = store.register(it.firstName, it.lastName, it.phoneNumber, it.email, it.password)
            RegisterResponse.newBuilder().setRiderId(a.id).setToken(s.first).setExpiresAt(s.second.toString()).build()
        }
        unary("GetProfile", GetProfileRequest.getDefaultInstance(), GetProfileResponse.getDefaultInstance()) {
            GetProfileResponse.newBuilder().setRider(rider(store.account(it.riderId))).build()
        }
        unary("UpdateProfile", UpdateProfileRequest.getDefaultInstance(), UpdateProfileResponse.getDefaultInstance()) {
            val a = store.updateProfile(it.riderId, it.firstName.takeIf { _ -> it.hasFirstName() }, it.lastName.takeIf { _ -> it.hasLastName() },
                it.phoneNumber.takeIf { _ -> it.hasPhoneNumber() }, it.email.takeIf { _ -> it.hasEmail() }, it.currency.takeIf { _ -> it.hasCurrency() })
            UpdateProfileResponse.newBuilder().setRider(rider(a)).build()
        }
        unary("GetRideTypes", GetRideTypesRequest.getDefaultInstance(), GetRideTypesResponse.getDefaultInstance()) { q ->
            // The types that a driver within 25 km serves.
            val near = store.idleNear(Pt(q.lat, q.lng), 25_000.0).flatMap { it.types }.toSet()
            GetRideTypesResponse.newBuilder().addAllRideTypes(world.rideTypes.filter { it.id in near }.map {
                RideTypeInfo.newBuilder().setId(it.id).setDisplayName(it.displayName).setDescription(it.description).setCapacity(it.capacity).build()
            }).build()
        }
        unary("GetEta", GetEtaRequest.getDefaultInstance(), GetEtaResponse.getDefaultInstance()) { q ->
            val at = Pt(q.lat, q.lng)
            GetEtaResponse.newBuilder().addAllEtaEstimates(world.rideTypes.map { t ->
                val eta = store.etaSeconds(t, at)
                EtaEstimate.newBuilder().setRideType(t.id).setDisplayName(t.displayName).setEtaSeconds(eta ?: 0).setIsValidEstimate(eta != null).build()
            }).addAllEstimates(nearby(at)).build()
        }
        unary("GetCost", GetCostRequest.getDefaultInstance(), GetCostResponse.getDefaultInstance()) { q ->
            val a = Pt(q.startLat, q.startLng); val z = Pt(q.endLat, q.endLng)
            val meters = length(route(a, z)); val cur = world.currencyAt(a.lat, a.lng)
            GetCostResponse.newBuilder().addAllCostEstimates(world.rideTypes.map { t ->
                val total = store.fare(t, cur, meters, meters / world.speed).total
                CostEstimate.newBuilder().setRideType(t.id).setDisplayName(t.displayName).setCurrency(cur)
                    .setEstimatedCostCentsMin((total * 0.9).toInt()).setEstimatedCostCentsMax((total * 1.15).toInt())
                    .setEstimatedDistanceMiles(meters / 1609.344).setEstimatedDurationSeconds((meters / world.speed).toInt())
                    .setIsValidEstimate(distance(a, z) <= 500_000).build()
            }).build()
        }
        unary("GetNearbyDrivers", GetNearbyDriversRequest.getDefaultInstance(), GetNearbyDriversResponse.getDefaultInstance()) { q ->
            val at = Pt(q.lat, q.lng)
            GetNearbyDriversResponse.newBuilder().addAllDrivers(store.idleNear(at, 8_000.0).map {
                Location.newBuilder().setLat(it.pos.lat).setLng(it.pos.lng).setName(it.firstName).setAddress(it.vehicle).build()
            }).addAllVehicles(nearby(at)).build()
        }
        unary("RequestRide", RequestRideRequest.getDefaultInstance(), RequestRideResponse.getDefaultInstance()) {
            if (!it.hasOrigin() || !it.hasDestination()) throw ApiError(400, "origin and destination are required")
            val r = store.requestRide(it.riderId, loc(it.origin), loc(it.destination), it.rideType, it.currency, it.paymentMethod)
            RequestRideResponse.newBuilder().setRideId(r.id).setStatus(r.status).setOrigin(proto(r.pickup)).setDestination(proto(r.dropoff)).build()
        }
        unary("GetRide", GetRideRequest.getDefaultInstance(), GetRideResponse.getDefaultInstance()) {
            GetRideResponse.newBuilder().setRide(active(store.ride(it.rideId))).build()
        }
        unary("CancelRide", CancelRideRequest.getDefaultInstance(), CancelRideResponse.getDefaultInstance()) {
            val (ok, why) = store.cancel(it.rideId)
            CancelRideResponse.newBuilder().setSuccess(ok).setErrorMessage(why).setRide(active(store.ride(it.rideId))).build()
        }
        unary("UpdateDestination", UpdateDestinationRequest.getDefaultInstance(), UpdateDestinationResponse.getDefaultInstance()) {
            val r = store.updateDestination(it.rideId, it.lat, it.lng, it.address)
            UpdateDestinationResponse.newBuilder().setDestination(proto(r.dropoff)).build()
        }
        unary("RateRide", RateRideRequest.getDefaultInstance(), RateRideResponse.getDefaultInstance()) {
            store.rate(it.rideId, if (it.stars > 0) it.stars else it.rating, it.comment.ifEmpty { it.feedback })
            RateRideResponse.getDefaultInstance()
        }
        unary("ListRides", ListRidesRequest.getDefaultInstance(), ListRidesResponse.getDefaultInstance()) { q ->
            // The rider is named by rider_id, or by cursor when a client passes the rider there;
            // otherwise the cursor is the ride id the previous page ended with.
            val riderId = q.riderId.ifEmpty { q.cursor }
            val all = store.history(riderId)
            val from = if (q.riderId.isEmpty()) 0 else all.indexOfFirst { it.id == q.cursor } + 1
            val page = all.drop(from).take(if (q.limit > 0) q.limit else 20)
            ListRidesResponse.newBuilder().addAllRides(page.map(::active)).setTotalCount(all.size).setTotal(all.size).build()
        }
        unary("GetReceipt", GetReceiptRequest.getDefaultInstance(), GetReceiptResponse.getDefaultInstance()) {
            val r = store.ride(it.rideId); val f = store.receipt(it.rideId)
            GetReceiptResponse.newBuilder().setFareCents(f.total).setCurrency(f.currency)
                .setIsFlatRate(r.status == "completed" && !r.destinationChanged && f.total == r.quote.total)
                .setReceipt(Receipt.newBuilder().setPrice(money(f)).addAllLineItems(f.items.map { (k, v) ->
                    ReceiptLineItem.newBuilder().setType(k).setAmountCents(v).setCurrency(f.currency).build()
                })).build()
        }
        unary("Geocode", GeocodeRequest.getDefaultInstance(), GeocodeResponse.getDefaultInstance()) { q ->
            val near = if (q.lat != 0.0 || q.lng != 0.0) Pt(q.lat, q.lng) else null
            GeocodeResponse.newBuilder().addAllResults(world.search(q.address, near, 10).map(::hit)).build()
        }
        unary("ReverseGeocode", ReverseGeocodeRequest.getDefaultInstance(), ReverseGeocodeResponse.getDefaultInstance()) { q ->
            val at = if (q.latitude != 0.0 || q.longitude != 0.0) Pt(q.latitude, q.longitude) else Pt(q.lat, q.lng)
            ReverseGeocodeResponse.newBuilder().setAddress(world.addressOf(at)).build()
        }
        unary("SearchPlaces", SearchPlacesRequest.getDefaultInstance(), SearchPlacesResponse.getDefaultInstance()) { q ->
            val near = listOf(Pt(q.latitude, q.longitude), Pt(q.proximityLat, q.proximityLng)).firstOrNull { it.lat != 0.0 || it.lng != 0.0 }
            val found = world.search(q.query, near, if (q.limit > 0) q.limit else 10)
            SearchPlacesResponse.newBuilder().addAllPlaces(found.map {
                PlacePrediction.newBuilder().setPlaceId(it.id).setDescription(it.label).setMainText(it.name)
                    .setSecondaryText(listOf(it.street, it.city).filter(String::isNotBlank).joinToString(", "))
                    .setLatitude(it.lat).setLongitude(it.lng).build()
            }).addAllResults(found.map(::hit)).build()
        }
        unary("GetRoute", GetRouteRequest.getDefaultInstance(), GetRouteResponse.getDefaultInstance()) { q ->
            val path = route(Pt(q.startLat, q.startLng), Pt(q.endLat, q.endLng))
            if (distance(path.first(), path.last()) > 500_000) throw ApiError(400, "no route longer than 500 km")
            val m = length(path)
            GetRouteResponse.newBuilder().setPolyline(encodePolyline(path)).setDistanceMeters(m).setDurationSeconds(m / world.speed).build()
        }
        b.addMethod(method("StreamRiderEvents", RiderStreamUp.getDefaultInstance(), RiderStreamDown.getDefaultInstance(),
            MethodDescriptor.MethodType.BIDI_STREAMING), ServerCalls.asyncBidiStreamingCall { out -> Subscriber(out as ServerCallStreamObserver<RiderStreamDown>) })
        return b.build()
    }

    // ── Streams ───────────────────────────────────────────────────────────────

    /** One StreamRiderEvents call: what it subscribed to, and the way back to it. */
    inner class Subscriber(private val out: ServerCallStreamObserver<RiderStreamDown>) : StreamObserver<RiderStreamUp> {
        @Volatile var riderId = ""
        val rides: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        val drivers: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        init { streams += this; out.setOnCancelHandler { streams -= this } }

        fun wants(r: Ride) = r.id in rides || (riderId.isNotEmpty() && r.riderId == riderId)

        @Synchronized
        fun send(m: RiderStreamDown) { if (!out.isCancelled) runCatching { out.onNext(m) }.onFailure { streams -= this } }

        override fun onNext(up: RiderStreamUp) {
            if (up.riderId.isNotEmpty()) riderId = up.riderId
            when (up.payloadCase) {
                RiderStreamUp.PayloadCase.SUBSCRIBE_RIDE -> {
                    rides += up.subscribeRide
                    runCatching { store.ride(up.subscribeRide) }.getOrNull()?.let { send(update(it)) }
                }
                RiderStreamUp.PayloadCase.SUBSCRIBE_DRIVER -> drivers += up.subscribeDriver
                RiderStreamUp.PayloadCase.HEARTBEAT -> send(beat())
                else -> {}
            }
        }
        override fun onError(t: Throwable) { streams -= this }
        @Synchronized
        override fun onCompleted() { streams -= this; if (!out.isCancelled) out.onCompleted() }
    }

    /** Each second: the driver of every followed ride (or followed driver) where it is; a heartbeat every 15 s. */
    private fun tick() {
        val beat = System.currentTimeMillis() - lastBeat >= 15_000
        if (beat) lastBeat = System.currentTimeMillis()
        for (s in streams) {
            val followed = store.drivers.filter { d -> d.id in s.drivers || d.rideId?.let { id -> s.wants(store.ride(id)) } == true }
            followed.forEach { d -> s.send(RiderStreamDown.newBuilder().setDriverLocation(driverLocation(d)).build()) }
            if (beat) s.send(beat())
        }
    }

    private fun beat() = RiderStreamDown.newBuilder().setHeartbeat(Heartbeat.newBuilder().setTimestamp(
        System.currentTimeMillis().let { Timestamp.newBuilder().setSeconds(it / 1000).setNanos((it % 1000).toInt() * 1_000_000) })).build()

    private fun update(r: Ride) = RiderStreamDown.newBuilder().setRideUpdate(RideUpdateEvent.newBuilder().setRide(active(r))).build()

    // ── Messages from the store ───────────────────────────────────────────────

    fun driverLocation(d: Driver): DriverLocation {
        val b = DriverLocation.newBuilder().setLat(d.pos.lat).setLng(d.pos.lng).setHeading(d.heading.toFloat())
        val r = d.rideId?.let { runCatching { store.ride(it) }.getOrNull() } ?: return b.setTripPhase("idle").build()
        val ahead = store.remaining(r)
        val m = length(ahead)
        return b.setTripPhase(store.phase(r)).setRemainingDistanceM(m.toInt()).setRemainingDurationS((m / world.speed).toInt())
            .addAllRoute(ahead.map { Location.newBuilder().setLat(it.lat).setLng(it.lng).build() }).build()
    }

    /** A ride's times go out at whole seconds, as an API sends them. */
    private fun time(t: Instant?) = t?.truncatedTo(ChronoUnit.SECONDS)?.toString() ?: ""

    private fun active(r: Ride): ActiveRide {
        val b = ActiveRide.newBuilder().setRideId(r.id).setStatus(r.status).setPickup(proto(r.pickup)).setDropoff(proto(r.dropoff))
            .setRideType(r.type.id).setPrice(money(r.fare ?: r.quote)).setRequestedAt(time(r.requestedAt))
            .setPaymentMethod(r.payment).setBookedByName(runCatching { store.account(r.riderId).name }.getOrDefault(""))
            .setStartAt(time(r.startAt)).setEndAt(time(r.endAt))
        world.paymentMethod(r.payment)?.let { b.setPaymentAccount(it["account"] ?: "").setPaymentAccountName(it["account_name"] ?: "") }
        r.driver?.let { d ->
            b.setDriver(DriverInfo.newBuilder().setDriverId(d.id).setFirstName(d.firstName).setLastName(d.lastName)
                .setPhoneNumber(d.phone).setRating(d.rating).setImageUrl(d.photo))
            b.setVehicle(Vehicle.newBuilder().setMake(d.make).setModel(d.model).setYear(d.year).setColor(d.color)
                .setLicensePlate(d.plate).setLicensePlateState(d.plateState))
            if (r.active) b.setDriverLocation(driverLocation(d))
        }
        return b.build()
    }

    private fun rider(a: Account) = Rider.newBuilder().setId(a.id).setFirstName(a.firstName).setLastName(a.lastName)
        .setPhoneNumber(a.phone).setEmail(a.email).setRating(riderRating(a)).setCurrency(a.currency).build()

    /** 5.0, less 0.2 for each ride the rider cancelled after the driver had arrived (at least 1.0). */
    private fun riderRating(a: Account) = store.history(a.id).count { it.status == "cancelled" && it.fare != null }
        .let { "%.1f".format(java.util.Locale.ROOT, maxOf(1.0, 5.0 - 0.2 * it)) }

    private fun nearby(at: Pt) = store.idleNear(at, 8_000.0).map { d ->
        NearbyEstimate.newBuilder().setVehicleDescription(d.vehicle).setRideType(d.types.first())
            .setEtaMinutes(((length(route(d.pos, at)) / world.speed) / 60).toInt() + 1).setLatitude(d.pos.lat).setLongitude(d.pos.lng).build()
    }

    private fun hit(p: Place) = PlaceHit.newBuilder().setId(p.id.filter(Char::isDigit).toLongOrNull() ?: 0).setName(p.name)
        .setPlaceName(p.label).setLat(p.lat).setLng(p.lng).setSource(if (p.category == "contributed") "contributed" else "places").build()

    private fun money(f: Fare) = Money.newBuilder().setAmountCents(f.total).setCurrency(f.currency).build()
    private fun proto(l: Loc) = Location.newBuilder().setLat(l.lat).setLng(l.lng).setAddress(l.address).setName(l.name).build()
    private fun loc(l: Location) = Loc(l.lat, l.lng, l.address, l.name)
}
