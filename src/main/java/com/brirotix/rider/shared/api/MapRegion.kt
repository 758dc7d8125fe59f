package com.brirotix.rider.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Map styles for a region.
 *
 *  - [styleUrl] — the default style.
 *  - [styleUrlNight] — the night counterpart.
 *  - [styleUrlIdle] — the idle style.
 */
@Serializable
data class MapRegion(
    @SerialName("style_url") val styleUrl: String = "",
    @SerialName("style_url_night") val styleUrlNight: String = "",
    @SerialName("style_url_idle") val styleUrlIdle: String = "",

    /** Geographic coverage box of the region. Defaults span the whole globe. */
    @SerialName("coverage_min_lat") val coverageMinLat: Double = -90.0,
    @SerialName("coverage_max_lat") val coverageMaxLat: Double = 90.0,
    @SerialName("coverage_min_lng") val coverageMinLng: Double = -180.0,
    @SerialName("coverage_max_lng") val coverageMaxLng: Double = 180.0,
) {
    /** The style used en route: the idle style. */
    val styleUrlEnRoute: String get() = styleUrlIdle
}
