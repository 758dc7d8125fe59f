/*
 * Holds one past ride as a serializable record with snake_case fields, and adds a camelCase
 * factory function that builds it, storing requestedAt as created_at. The factory takes no vehicle
 * or payment arguments, so those four fields always keep their defaults.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding input that lacks a key keeps that default: empty strings,
 * null locations and details, and "cash" for payment_method.
 */
@Serializable
data class RideHistoryItem(
    val ride_id: String = "",
    val status: String = "",
    val ride_type: String = "",
    val origin: Location? = null,
    val destination: Location? = null,
    val pickup: Location? = null,
    val dropoff: Location? = null,
    val driver: DriverDetail? = null,
    val vehicle: VehicleDetail? = null,
    val fare: FareBreakdown? = null,
    val created_at: String = "",
    val start_at: String? = null,
    val end_at: String? = null,
    val payment_method: String = "cash",
    val payment_account: String = "",
    val payment_account_name: String = ""
)

/** A [RideHistoryItem] under the camelCase names the ListRides mapping uses; price is the fare. */
fun RideHistoryItem(
    price: FareBreakdown?,
    rideId: String,
    status: String,
    rideType: String,
    pickup: Location?,
    dropoff: Location?,
    origin: Location?,
    destination: Location?,
    driver: DriverDetail?,
    requestedAt: String,
    startAt: String?,
    endAt: String?,
): RideHistoryItem = RideHistoryItem(
    ride_id = rideId,
    status = status,
    ride_type = rideType,
    origin = origin,
    destination = destination,
    pickup = pickup,
    dropoff = dropoff,
    driver = driver,
    fare = price,
    created_at = requestedAt,
    start_at = startAt,
    end_at = endAt,
)
