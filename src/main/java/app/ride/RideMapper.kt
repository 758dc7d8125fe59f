/*
 * Converts between the rider API's protobuf messages and the shared app models. toActiveRide is
 * the core ride conversion: toRideRequest and the top-level ActiveRide.toRideRequest both forward
 * to it, while toHistoryRide builds its own entry from the same location and driver helpers.
 * Absent optional submessages become null, and some proto defaults are replaced: an empty payment
 * method becomes cash, an empty currency becomes USD, and a non-positive price or zero coordinate
 * yields no fare or driver location.
 */
package app.ride

import com.brirotix.rider.shared.models.DriverDetail
import com.brirotix.rider.shared.models.DriverLocation
import com.brirotix.rider.shared.models.FareBreakdown
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideHistoryItem
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.RiderProfile
import com.brirotix.rider.shared.models.VehicleDetail
import rider.v1.RiderOuterClass
import rider.v1.RiderOuterClass.ActiveRide
import rider.v1.RiderOuterClass.DriverInfo
import rider.v1.RiderOuterClass.Rider

internal object RideMapper {

    /**
     * Each has-check keeps an unset submessage from turning into a model full of defaults. For
     * example, a ride without a driver gets driver = null rather than a DriverDetail of empty
     * strings.
     */
    fun toActiveRide(r: ActiveRide): RideRequest = RideRequest(
        id = r.rideId,
        status = r.status,
        pickup = if (r.hasPickup()) toLocation(r.pickup) else null,
        dropoff = if (r.hasDropoff()) toLocation(r.dropoff) else null,
        rideType = r.rideType,
        driver = if (r.hasDriver()) r.driver.toDriverDetail() else null,
        vehicle = if (r.hasVehicle()) {
            VehicleDetail(
                make = r.vehicle.make,
                model = r.vehicle.model,
                year = r.vehicle.year,
                color = r.vehicle.color,
                licensePlate = r.vehicle.licensePlate,
                licensePlateState = r.vehicle.licensePlateState,
                imageUrl = r.vehicle.imageUrl,
            )
        } else {
            null
        },
        // Only surface a fare once the ride carries a positive price.
        fare = r.takeIf { it.hasPrice() && it.price.amountCents > 0 }?.let {
            // Example: amountCents 1250 gives totalCents 1250, while amountCents 0 or a missing
            // price gives fare = null.
            FareBreakdown(totalCents = it.price.amountCents, currency = it.price.currency)
        },
        requestedAt = r.requestedAt,
        // A zero lat or lng is the proto default and reads as "no live location yet",
        // so don't surface it.
        driverLocation =
            if (r.hasDriverLocation() && r.driverLocation.lat != 0.0 && r.driverLocation.lng != 0.0) {
                // Either coordinate being exactly 0.0 is enough to yield null. For example, lat
                // 0.0 with lng 36.8 gives no driverLocation.
                DriverLocation(lat = r.driverLocation.lat, lng = r.driverLocation.lng)
            } else {
                null
            },
        paymentMethod = r.paymentMethod.ifEmpty { "cash" },
        paymentAccount = r.paymentAccount,
        paymentAccountName = r.paymentAccountName,
        bookedByName = r.bookedByName,
    )

    /**
     * Copies the four fields as they come. Proto string getters return "" when a field is unset,
     * so an unset address or name arrives as an empty string, not null.
     */
    fun toLocation(l: RiderOuterClass.Location): Location = Location(l.lat, l.lng, l.address, l.name)

    fun Location.toProtoLocation(): RiderOuterClass.Location {
        // The locals are needed because inside apply the names address and name would resolve to
        // the builder's own getters, and because a smart cast to non-null works on locals.
        val address = this.address
        val name = this.name
        return RiderOuterClass.Location.newBuilder()
            .setLat(lat)
            .setLng(lng)
            .apply {
                // Proto setters reject null, so a null field is left unset and reads back as an
                // empty string.
                if (address != null) setAddress(address)
                if (name != null) setName(name)
            }
            .build()
    }

    fun DriverInfo.toDriverDetail(): DriverDetail = DriverDetail(
        id = driverId,
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        rating = rating,
        imageUrl = imageUrl,
    )

    /**
     * Example: currency "" gives "USD", and "EUR" stays "EUR".
     */
    fun Rider.toRiderProfile(): RiderProfile =
        RiderProfile(
            id = id,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            email = email,
            rating = rating,
            imageUrl = imageUrl,
            currency = if (currency.isNotEmpty()) currency else "USD",
        )

    /**
     * Alias of toActiveRide that yields the same RideRequest.
     */
    fun toRideRequest(r: ActiveRide): RideRequest = toActiveRide(r)

    /**
     * Without JvmName, this function and the member extension Location.toProtoLocation would both
     * compile to toProtoLocation taking one Location, and the two would clash.
     */
    @JvmName("protoLocationOf")
    fun toProtoLocation(l: Location): RiderOuterClass.Location = l.toProtoLocation()

    /**
     * The same clash with Rider.toRiderProfile is avoided by naming this one riderProfileOf.
     */
    @JvmName("riderProfileOf")
    fun toRiderProfile(r: Rider): RiderProfile = r.toRiderProfile()

    fun driverDetail(d: DriverInfo): DriverDetail = d.toDriverDetail()

    /** A ride of ListRides as a history entry: pickup and dropoff also serve as origin and destination. */
    fun toHistoryRide(r: ActiveRide): RideHistoryItem = RideHistoryItem(
        ride_id = r.rideId,
        status = r.status,
        ride_type = r.rideType,
        pickup = if (r.hasPickup()) toLocation(r.pickup) else null,
        dropoff = if (r.hasDropoff()) toLocation(r.dropoff) else null,
        origin = if (r.hasPickup()) toLocation(r.pickup) else null,
        destination = if (r.hasDropoff()) toLocation(r.dropoff) else null,
        driver = if (r.hasDriver()) r.driver.toDriverDetail() else null,
        fare = if (r.hasPrice() && r.price.amountCents > 0) {
            FareBreakdown(total_cents = r.price.amountCents, currency = r.price.currency)
        } else {
            null
        },
        created_at = r.requestedAt,
        start_at = r.startAt,
        end_at = r.endAt,
    )
}

/**
 * These top-level wrappers let code outside RideMapper use the conversions without the object in
 * scope, and each forwards to a named RideMapper function.
 */
internal fun ActiveRide.toRideRequest(): RideRequest = RideMapper.toActiveRide(this)

internal fun RiderOuterClass.Location.toLocation(): Location = RideMapper.toLocation(this)

internal fun DriverInfo.toDriverDetail(): DriverDetail = RideMapper.driverDetail(this)
