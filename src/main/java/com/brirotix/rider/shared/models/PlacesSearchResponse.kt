/*
 * Carries a place search reply: the results plus two counts, which become empty or zero when
 * absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class PlacesSearchResponse(
    val results: List<PlaceResult> = emptyList(),
    val local_count: Int = 0,
    val geocoding_count: Int = 0
)
