/*
 * Defines four kinds of rider action as plain serializable records, each carrying an actionId plus
 * the fields that action needs; the sealed hierarchy lets kotlinx.serialization encode and decode
 * them polymorphically.
 */
package com.brirotix.rider.work

import kotlinx.serialization.Serializable

/**
 * Without custom serial names, each subclass is tagged by its fully qualified class name, so
 * renaming or moving one changes the encoded form.
 */
@Serializable
sealed class PendingRiderAction {
    abstract val actionId: String

    @Serializable
    data class CancelRide(
        override val actionId: String,
        val rideId: String,
    ) : PendingRiderAction()

    @Serializable
    data class RateRide(
        override val actionId: String,
        val rideId: String,
        val rating: Int,
        val feedback: String? = null,
    ) : PendingRiderAction()

    @Serializable
    data class RequestRide(
        override val actionId: String,
        val riderId: String,
        val originLat: Double,
        val originLng: Double,
        val originAddress: String? = null,
        val destLat: Double,
        val destLng: Double,
        val destAddress: String? = null,
        val rideType: String = "standard",
        val paymentMethod: String = "cash",
    ) : PendingRiderAction()

    @Serializable
    data class UpdateDestination(
        override val actionId: String,
        val rideId: String,
        val lat: Double,
        val lng: Double,
        val address: String? = null,
    ) : PendingRiderAction()
}
