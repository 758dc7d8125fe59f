/*
 * Holds one driver position with optional heading, trip phase, remaining distance, remaining
 * duration and route, under snake_case field names; the companion lets camelCase callers build the
 * same value.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx.serialization treats every field as optional and fills
 * absent ones on decode.
 */
@Serializable
data class DriverLocation(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val heading: Double? = null,
    val trip_phase: String? = null,
    val remaining_distance_m: Double? = null,
    val remaining_duration_s: Double? = null,
    val route: List<Location> = emptyList()
) {
    /**
     * Calls using these camelCase argument names resolve to this invoke, which requires all seven
     * arguments.
     */
    companion object {
        /** A [DriverLocation] under the camelCase names the driver stream mapping uses. */
        operator fun invoke(
            lat: Double,
            lng: Double,
            heading: Double?,
            tripPhase: String?,
            remainingDistanceM: Double?,
            remainingDurationS: Double?,
            route: List<Location>,
        ): DriverLocation = DriverLocation(
            lat = lat,
            lng = lng,
            heading = heading,
            trip_phase = tripPhase,
            remaining_distance_m = remainingDistanceM,
            remaining_duration_s = remainingDurationS,
            route = route,
        )
    }
}
