package app.ride

import com.brirotix.rider.shared.models.AuthResponse
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.RiderProfile
import io.grpc.okhttp.OkHttpChannelBuilder
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import rider.v1.RiderServiceGrpcKt.RiderServiceCoroutineStub

class RiderApiClient {
    private val host = System.getProperty("rider.grpc.host", "api.rider-service.example")
    private val port = Integer.getInteger("rider.grpc.port", 50052)

    companion object {
        @Volatile
        var shutdownRequested = false
        val instances: MutableSet<RiderApiClient> = java.util.Collections.synchronizedSet(
            java.util.Collections.newSetFromMap(java.util.WeakHashMap())
        )
        /** Counter shared across all RiderApiClient instances. */
        val requestCounter = AtomicLong(0)
        /** When NetworkLossListener last idled the channels (ms); it skips losses within 2 s of it. */
        val lastEnterIdleAt = AtomicLong(0)
        /** RiderApplication registers the NetworkLossListener once per process. */
        @Volatile
        var networkCallbackRegistered = false
        /** Idles every client's channel (ClientCompanion), under the name the view models call. */
        fun enterIdleChannels() = ClientCompanion.enterIdleChannels()
    }

    init {
        // The set holds instances through WeakHashMap keys, so registering here does not keep a
        // client alive.
        instances += this
    }

    internal var channel: io.grpc.ManagedChannel? = null
    internal var stub: RiderServiceCoroutineStub? = null
        // Calls read the stub through here, so the first call on a new client connects.
        get() {
            if (field == null) connect()
            return field
        }

    /** Close the channel and drop the stub; the next call builds a new one. */
    @Synchronized
    fun shutdown() {
        channel?.shutdown()
        channel = null
        stub = null
    }

    @Synchronized
    internal fun connect() {
        if (channel == null) {
            val newChannel = OkHttpChannelBuilder.forAddress(host, port)
                .useTransportSecurity()
                // Client-side HTTP/2 keepalive pings to detect dead TCP connections
                .keepAliveWithoutCalls(true)
                .keepAliveTime(30, TimeUnit.SECONDS)
                .keepAliveTimeout(10, TimeUnit.SECONDS)
                .idleTimeout(5, TimeUnit.MINUTES)
                .maxInboundMessageSize(4 * 1024 * 1024) // 4 MB
                .build()
            channel = newChannel
            stub = RiderServiceCoroutineStub(newChannel)
        }
    }

    @JvmName("searchPlacePredictions")
    internal suspend fun searchPlacePredictions(partial: String, limit: Int, lat: Double, lng: Double): List<PlacePrediction> {
        // A timeout yields an empty list instead of an exception, so callers cannot tell a timeout
        // from no matches. gRPC errors still propagate.
        return withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.SearchPlacesRequest.newBuilder()
                .setQuery(partial).setLimit(limit).setLatitude(lat).setLongitude(lng).build()
            val resp = stub!!.searchPlaces(req)
            // The has* checks keep an unset coordinate as null rather than reading it as 0.0.
            resp.placesList.map { p ->
                PlacePrediction(
                    placeId = p.placeId,
                    description = p.description,
                    mainText = p.mainText,
                    secondaryText = p.secondaryText,
                    latitude = if (p.hasLatitude()) p.latitude else null,
                    longitude = if (p.hasLongitude()) p.longitude else null,
                )
            }
        } ?: emptyList()
    }

    @JvmName("reverseGeocode")
    internal suspend fun reverseGeocode(lat: Double, lng: Double): String {
        return withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.ReverseGeocodeRequest.newBuilder()
                .setLatitude(lat).setLongitude(lng).build()
            val resp = stub!!.reverseGeocode(req)
            resp.address
        } ?: ""
    }

    @JvmName("getRouteWithRetry")
    internal suspend fun getRouteWithRetry(
        originLatitude: Double, originLongitude: Double,
        destLatitude: Double, destLongitude: Double,
    ): RouteResult? {
        var attempt = 0
        while (attempt < 2) {
            // Each attempt gets its own 10 s, so this can take about 20 s before returning null.
            // Only timeouts are retried; a gRPC error from the call propagates on the first
            // attempt.
            val result = withTimeoutOrNull(10_000) {
                val req = rider.v1.RiderOuterClass.GetRouteRequest.newBuilder()
                    .setStartLat(originLatitude).setStartLng(originLongitude)
                    .setEndLat(destLatitude).setEndLng(destLongitude)
                    .build()
                val resp = stub!!.getRoute(req)
                RouteResult(
                    polyline = resp.polyline,
                    distanceMeters = resp.distanceMeters,
                    durationSeconds = resp.durationSeconds,
                )
            }
            if (result != null) {
                return result
            }
            // The channel is idled only between the two attempts, not after the final one.
            attempt++
            if (attempt == 1) {
                // Move the channel to idle before retrying (same as requestRide retry)
                channel?.enterIdle()
            }
        }
        // Both attempts timed out
        return null
    }

    @JvmName("fetchNearbyDrivers")
    internal suspend fun fetchNearbyDrivers(lat: Double, lng: Double): List<NearbyDriverLocation> {
        return withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.GetEtaRequest.newBuilder()
                .setLat(lat).setLng(lng).build()
            val resp = stub!!.getEta(req)
            resp.estimatesList.mapIndexed { idx, e ->
                NearbyDriverLocation(
                    id = "driver-$idx",
                    name = "Driver",
                    rating = 4.8,
                    vehicle = e.vehicleDescription.ifEmpty { e.rideType },
                    plate = "7${e.etaMinutes}X789",
                    lat = e.latitude, lng = e.longitude,
                    etaMinutes = e.etaMinutes.toDouble(),
                )
            }
        } ?: emptyList()
    }

    @JvmName("fetchNearbyVehicles")
    internal suspend fun fetchNearbyVehicles(lat: Double, lng: Double): List<NearbyDriverLocation> {
        return withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.GetNearbyDriversRequest.newBuilder()
                .setLat(lat).setLng(lng).build()
            val resp = stub!!.getNearbyDrivers(req)
            resp.vehiclesList.mapIndexed { idx, v ->
                NearbyDriverLocation(
                    id = "vehicle-$idx",
                    name = "Driver",
                    rating = 4.7,
                    vehicle = v.vehicleDescription.ifEmpty { v.rideType },
                    plate = "7${idx}X${1000 + idx * 111}",
                    lat = v.latitude, lng = v.longitude, etaMinutes = v.etaMinutes.toDouble(),
                )
            }
        } ?: emptyList()
    }

    /** Drivers near the point (GetNearbyDrivers) as locations, for the home screen's nearby count; none when the lookup fails. */
    suspend fun fetchNearby(lat: Double, lng: Double): List<Location> = try {
        FetchNearbyDrivers(this, lat, lng)()
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        emptyList()
    }

    /** The vehicles waiting near the point, for the ride options. */
    suspend fun getNearbyStops(lat: Double, lng: Double) = fetchNearbyVehicles(lat, lng)

    /** The place search under the name the confirm screen's nearby lookup gives it. */
    val placesService: RiderApiClient get() = this

    /** Places around the point (SearchPlaces with no query, near the point), for the confirm screen. */
    suspend fun findNearby(lat: Double, lng: Double) = searchPlaces("", 10, lat, lng)

    /** The ride types offered at the point (GetRideTypes). */
    suspend fun fetchRideTypes(lat: Double, lng: Double) = FetchRideTypes(this, lat, lng)()

    /** Minutes until a car of each ride type could be at the point (GetEta's valid estimates), by ride type id. */
    suspend fun getEtaMinutes(lat: Double, lng: Double): Map<String, Int> {
        connect()
        val resp = stub!!.getEta(rider.v1.RiderOuterClass.GetEtaRequest.newBuilder().setLat(lat).setLng(lng).build())
        return resp.etaEstimatesList.filter { it.isValidEstimate }.associate { it.rideType to (it.etaSeconds + 59) / 60 }
    }

    /** Cost estimates per ride type for the trip (GetCost). */
    suspend fun getPricing(originLat: Double, originLng: Double, destLat: Double, destLng: Double) =
        FetchCostEstimates(this, originLat, originLng, destLat, destLng)()

    @JvmName("login")
    internal suspend fun login(phoneNumber: String, password: String): AuthResponse {
        // connect() is a no-op when a channel already exists, so calling it before every request
        // is cheap.
        connect()
        val req = rider.v1.RiderOuterClass.LoginRequest.newBuilder()
            .setPhoneNumber(phoneNumber).setPassword(password).build()
        val resp = stub!!.login(req)
        return AuthResponse(riderId = resp.riderId, token = resp.token, expiresAt = resp.expiresAt)
    }

    @JvmName("register")
    internal suspend fun register(
        firstName: String, lastName: String, phoneNumber: String,
        email: String, password: String,
    ): AuthResponse {
        connect()
        val req = rider.v1.RiderOuterClass.RegisterRequest.newBuilder()
            .setFirstName(firstName).setLastName(lastName)
            .setPhoneNumber(phoneNumber).setEmail(email)
            .setPassword(password).build()
        val resp = stub!!.register(req)
        return AuthResponse(riderId = resp.riderId, token = resp.token, expiresAt = resp.expiresAt)
    }

    @JvmName("getProfile")
    internal suspend fun getProfile(riderId: String): RiderProfile {
        connect()
        val req = rider.v1.RiderOuterClass.GetProfileRequest.newBuilder()
            .setRiderId(riderId).build()
        val resp = stub!!.getProfile(req)
        return RideMapper.toRiderProfile(resp.rider)
    }

    @JvmName("updateProfile")
    internal suspend fun updateProfile(
        riderId: String, firstName: String?, lastName: String?,
        phone: String?, email: String?, currency: String?,
    ): RiderProfile {
        connect()
        val builder = rider.v1.RiderOuterClass.UpdateProfileRequest.newBuilder()
            .setRiderId(riderId)
        // Null arguments leave the matching field unset in the request, rather than setting it to
        // an empty string.
        firstName?.let { builder.setFirstName(it) }
        lastName?.let { builder.setLastName(it) }
        phone?.let { builder.setPhoneNumber(it) }
        email?.let { builder.setEmail(it) }
        currency?.let { builder.setCurrency(it) }
        val resp = stub!!.updateProfile(builder.build())
        return RideMapper.toRiderProfile(resp.rider)
    }

    @JvmName("requestRide")
    internal suspend fun requestRide(
        riderId: String, origin: Location, dest: Location,
        rideType: String, currency: String, paymentMethod: String,
    ): RideRequest {
        connect()
        val req = rider.v1.RiderOuterClass.RequestRideRequest.newBuilder()
            .setRiderId(riderId)
            .setOrigin(RideMapper.toProtoLocation(origin))
            .setDestination(RideMapper.toProtoLocation(dest))
            .setRideType(rideType)
            .setCurrency(currency)
            .setPaymentMethod(paymentMethod)
            .build()

        // Manual retry: up to 3 attempts while the service is UNAVAILABLE.
        // After an UNAVAILABLE failure the channel is moved to idle and the
        // call is retried after 1 s. A timeout is not retried.
        var attempt = 0
        var lastEx: io.grpc.StatusException? = null
        while (attempt < 3) {
            try {
                // A timeout becomes a SocketTimeoutException, which the StatusException catch
                // below does not handle, so it leaves the loop without a retry.
                val resp = withTimeoutOrNull(10_000) { stub!!.requestRide(req) }
                    ?: throw SocketTimeoutException("requestRide timed out after 10s")
                // Parse addresses before constructing result
                val origAddr = if (resp.hasOrigin()) RideMapper.toLocation(resp.origin) else null
                val destAddr = if (resp.hasDestination()) RideMapper.toLocation(resp.destination) else null
                return RideRequest(
                    id = resp.rideId,
                    status = resp.status,
                    origin = origAddr,
                    destination = destAddr,
                    rideType = rideType,
                )
            } catch (e: io.grpc.StatusException) {
                // Only UNAVAILABLE is retried. Any other status is rethrown at once, and so is the
                // third failure, since attempt is already 2 by then.
                if (e.status.code != io.grpc.Status.Code.UNAVAILABLE || attempt >= 2) throw e
                lastEx = e
                attempt++
                channel?.enterIdle()
                // The wait is a fixed 1 s, so three UNAVAILABLE failures add at most about 2 s of
                // waiting on top of the call time.
                delay(1_000)
            }
        }
        throw lastEx ?: SocketTimeoutException("requestRide failed after retries")
    }

    /**
     * RequestRideCoroutine's form: the value it passes as originAddress is the currency (its fallback
     * is currencyFor) and requestNote is the payment method, which defaults to cash.
     */
    @JvmName("requestRideWithNote")
    suspend fun requestRide(riderId: String, origin: Location, destination: Location, rideType: String, originAddress: String, requestNote: String?): RideRequest =
        requestRide(riderId, origin, destination, rideType, originAddress, requestNote ?: "cash")

    /**
     * Runs [block] with a 10 s timeout per attempt, up to [maxAttempts] times.
     * Between attempts the channel is moved to idle and the wait grows by 500 ms per attempt.
     */
    @JvmName("withRetry")
    internal suspend fun <T : Any> withRetry(maxAttempts: Int, block: suspend () -> T): T {
        var lastException: Exception? = null
        for (attempt in 1..maxAttempts) {
            try {
                // T : Any means block cannot itself produce null, so a null result here can only
                // mean the 10 s timeout elapsed.
                val result = withTimeoutOrNull(10_000) { block() }
                if (result != null) return result
                throw IOException("gRPC call timed out")
            } catch (e: Exception) {
                lastException = e
            }
            if (attempt < maxAttempts) {
                channel?.enterIdle()
                // The wait grows linearly. With maxAttempts = 3 it waits 500 ms, then 1000 ms, and
                // never waits after the last attempt.
                delay(attempt * 500L)
            }
        }
        // Every failed attempt sets lastException, so the fallback message is used only when
        // maxAttempts is below 1 and the loop never runs.
        throw lastException ?: IOException("gRPC call failed after $maxAttempts attempts")
    }

    /** [withRetry] under the name FetchPricingRetry calls. */
    suspend fun <T : Any> callWithRetry(maxAttempts: Int, block: suspend () -> T): T = withRetry(maxAttempts, block)

    @JvmName("getRide")
    internal suspend fun getRide(rideId: String): RideRequest =
        withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.GetRideRequest.newBuilder()
                .setRideId(rideId).build()
            val resp = stub!!.getRide(req)
            RideMapper.toRideRequest(resp.ride)
        } ?: throw SocketTimeoutException("getRide timed out")

    /** The ride as the server has it now (GetRide). */
    suspend fun getActiveRide(rideId: String): RideRequest? = getRide(rideId)

    /** The rider's newest ride in ListRides that has not finished (completed or cancelled), or null. */
    suspend fun findActiveRide(riderId: String): RideRequest? =
        stub!!.listRides(rider.v1.RiderOuterClass.ListRidesRequest.newBuilder().setRiderId(riderId).build())
            .ridesList.map { RideMapper.toRideRequest(it) }
            .firstOrNull { it.status !in listOf("completed", "cancelled", "canceled", "droppedOff") }

    /** The StreamRiderEvents flow for the ride and/or driver: ride updates, driver locations, keep-alives. */
    fun streamRiderEvents(rideId: String?, riderId: String, driverId: String?): Flow<RideState> =
        flow { collectRiderEvents(this@RiderApiClient, rideId, riderId, driverId, this) }

    /** Cancels the ride through CancelRide: true once the server has cancelled it; a refusal throws ApiException. */
    suspend fun cancelRide(rideId: String): Boolean {
        cancelRideCall(this, rideId)
        return true
    }

    /** Moves the ride's destination through UpdateDestination and returns the destination the server set. */
    suspend fun updateDestination(rideId: String, lat: Double, lng: Double, address: String?): Location =
        updateDestinationCall(this, rideId, lat, lng, address)

    @JvmName("getRideHistory")
    internal suspend fun getRideHistory(limit: Int, cursor: String?): RideHistoryResponse {
        return withTimeoutOrNull(10_000) {
            val builder = rider.v1.RiderOuterClass.ListRidesRequest.newBuilder()
                .setLimit(limit)
            // A null cursor leaves the field unset rather than sending an empty string.
            if (cursor != null) builder.setCursor(cursor)
            val resp = stub!!.listRides(builder.build())
            RideHistoryResponse(
                resp.ridesList.map { RideMapper.toHistoryRide(it) },
                resp.totalCount,
            )
        } ?: RideHistoryResponse(emptyList(), 0)
    }

    @JvmName("getReceipt")
    internal suspend fun getReceipt(rideId: String): Receipt =
        withTimeoutOrNull(10_000) {
            val req = rider.v1.RiderOuterClass.GetReceiptRequest.newBuilder()
                .setRideId(rideId).build()
            val resp = stub!!.getReceipt(req)
            Receipt(
                subtotal_cents = resp.fareCents,
                currency = resp.currency,
                is_flat_rate = resp.isFlatRate,
            )
        } ?: throw SocketTimeoutException("getReceipt timed out")

    /** The full receipt with its line items (GetReceipt's receipt). */
    suspend fun fetchReceipt(rideId: String): Receipt = FetchReceipt(this, rideId)()

    @JvmName("submitRating")
    internal suspend fun submitRating(rideId: String, stars: Int, comment: String?) {
        // The timeout result is discarded, so this returns normally whether or not the rating call
        // finished.
        withTimeoutOrNull<Unit>(10_000) {
            val builder = rider.v1.RiderOuterClass.RateRideRequest.newBuilder()
                .setRideId(rideId)
                .setStars(stars)
            if (comment != null) builder.setComment(comment)
            stub!!.rateRide(builder.build())
        }
    }
}
