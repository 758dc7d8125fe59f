/*
 * Checks the JSON form of queued rider actions. A RateRide round-trips unchanged, a RequestRide
 * written without ride type and payment method is filled with "standard" and "cash", and an
 * unknown type name fails to decode.
 */
package com.brirotix.rider.work

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingRiderActionTest {
    @Test
    fun queuedActionsDecodeByTheirClassNameAndFillDefaults() {
        val encoded = Json.encodeToString(
            PendingRiderAction.serializer(),
            PendingRiderAction.RateRide("a1", "r1", 5, "ok"),
        )
        assertEquals(
            PendingRiderAction.RateRide("a1", "r1", 5, "ok"),
            Json.decodeFromString(PendingRiderAction.serializer(), encoded),
        )
        // The type field carries the fully qualified class name as the polymorphic discriminator.
        // Only ids and coordinates are given, so every other field takes its default.
        val request = Json.decodeFromString(
            PendingRiderAction.serializer(),
            """{"type":"com.brirotix.rider.work.PendingRiderAction.RequestRide","actionId":"a2",
               "riderId":"u","originLat":1.0,"originLng":2.0,"destLat":3.0,"destLng":4.0}""",
        ) as PendingRiderAction.RequestRide
        assertEquals("standard" to "cash", request.rideType to request.paymentMethod)
        // A type that matches no subclass throws SerializationException instead of decoding to
        // some other action.
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(PendingRiderAction.serializer(), """{"type":"Renamed","actionId":"a3"}""")
        }
    }
}
