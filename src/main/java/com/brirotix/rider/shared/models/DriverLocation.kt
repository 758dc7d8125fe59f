package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Defaults let payloads with missing keys still decode; property names serve directly as the JSON
 * keys.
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
)
