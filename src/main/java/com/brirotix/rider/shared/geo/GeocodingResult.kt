/*
 * One geocoding match with coordinates; absent fields decode as empty strings or 0.0.
 */
package com.brirotix.rider.shared.geo

import kotlinx.serialization.Serializable

@Serializable
data class GeocodingResult(
    val id: String = "",
    val placeName: String = "",
    val text: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
