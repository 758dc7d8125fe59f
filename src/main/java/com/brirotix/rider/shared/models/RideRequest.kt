/*
 * Holds one ride as a serializable record whose property names are its snake_case keys, plus a
 * top-level factory that builds it from camelCase arguments. The factory fills origin from origin,
 * else pickup, and destination from destination, else dropoff, so a caller passing both pairs gets
 * origin and destination. It never sets start_at or end_at, so those stay null on records it
 * builds.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional when
 * decoding; a missing ride_type becomes standard and a missing payment_method becomes cash.
 */
@Serializable
data class RideRequest(
    val ride_id: String? = null,
    val status: String = "",
    val origin: Location? = null,
    val destination: Location? = null,
    val ride_type: String = "standard",
    val driver: DriverDetail? = null,
    val vehicle: VehicleDetail? = null,
    val fare: FareBreakdown? = null,
    val created_at: String = "",
    val start_at: String? = null,
    val end_at: String? = null,
    val driver_location: DriverLocation? = null,
    val payment_method: String = "cash",
    val payment_account: String = "",
    val payment_account_name: String = "",
    val booked_by_name: String = ""
)

/**
 * A [RideRequest] under the camelCase names the gRPC mapping uses. id is the ride id and requestedAt
 * the creation time; a ride given as pickup/dropoff (RideMapper) has them as origin and destination.
 */
fun RideRequest(
    id: String?,
    status: String,
    rideType: String,
    origin: Location? = null,
    destination: Location? = null,
    pickup: Location? = null,
    dropoff: Location? = null,
    driver: DriverDetail? = null,
    vehicle: VehicleDetail? = null,
    fare: FareBreakdown? = null,
    requestedAt: String = "",
    driverLocation: DriverLocation? = null,
    paymentMethod: String = "cash",
    paymentAccount: String = "",
    paymentAccountName: String = "",
    bookedByName: String = "",
): RideRequest = RideRequest(
    ride_id = id,
    status = status,
    origin = origin ?: pickup,
    destination = destination ?: dropoff,
    ride_type = rideType,
    driver = driver,
    vehicle = vehicle,
    fare = fare,
    created_at = requestedAt,
    driver_location = driverLocation,
    payment_method = paymentMethod,
    payment_account = paymentAccount,
    payment_account_name = paymentAccountName,
    booked_by_name = bookedByName,
)
