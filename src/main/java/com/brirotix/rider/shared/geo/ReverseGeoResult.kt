/*
 * Address parts from reverse geocoding; each field defaults to empty when absent.
 */
package com.brirotix.rider.shared.geo

import kotlinx.serialization.Serializable

@Serializable
data class ReverseGeoResult(
    val placeName: String = "",
    val city: String = "",
    val country: String = "",
    val street: String = "",
)
