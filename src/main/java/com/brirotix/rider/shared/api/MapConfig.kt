/*
 * Map settings decoded with kotlinx.serialization: style URLs for day, night and idle use, each
 * with a fallback, a latitude and longitude coverage box, plus map regions, payment methods and
 * safety settings. Snake_case JSON keys bind through SerialName, and the getters below re-expose
 * them under camelCase names.
 */
package com.brirotix.rider.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any key, even an empty object, still
 * decodes.
 */
@Serializable
data class MapConfig(
    val provider: String = "mapbox",
    @SerialName("style_url") val style_url: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("style_url_night") val style_url_night: String = "mapbox://styles/mapbox/navigation-night-v1",
    @SerialName("style_url_idle") val style_url_idle: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("fallback_style_url") val fallback_style_url: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("fallback_style_url_night") val fallback_style_url_night: String =
        "mapbox://styles/mapbox/navigation-night-v1",
    @SerialName("fallback_style_url_idle") val fallback_style_url_idle: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("coverage_min_lat") val coverage_min_lat: Double = -90.0,
    @SerialName("coverage_max_lat") val coverage_max_lat: Double = 90.0,
    @SerialName("coverage_min_lng") val coverage_min_lng: Double = -180.0,
    @SerialName("coverage_max_lng") val coverage_max_lng: Double = 180.0,
    val regions: List<MapRegion> = emptyList(),
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethodInfo> = emptyList(),
    val safety: SafetyConfig = SafetyConfig(),
) {
    /** camelCase names of the style and coverage fields, as the map code reads them. */
    val styleUrl: String get() = style_url
    val styleUrlNight: String get() = style_url_night
    /**
     * The en-route names read the idle fields; there is no separate en-route key.
     */
    val styleUrlEnRoute: String get() = style_url_idle
    val fallbackStyleUrl: String get() = fallback_style_url
    val fallbackStyleUrlNight: String get() = fallback_style_url_night
    val fallbackStyleUrlEnRoute: String get() = fallback_style_url_idle
    /**
     * By default the box spans latitudes -90 to 90 and longitudes -180 to 180, the full coordinate
     * range.
     */
    val coverageMinLat: Double get() = coverage_min_lat
    val coverageMaxLat: Double get() = coverage_max_lat
    val coverageMinLng: Double get() = coverage_min_lng
    val coverageMaxLng: Double get() = coverage_max_lng
}
