/*
 * Serializable list of string-keyed Double maps, empty when the field is absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class NearbyDriver(
    val locations: List<Map<String, Double>> = emptyList()
)
