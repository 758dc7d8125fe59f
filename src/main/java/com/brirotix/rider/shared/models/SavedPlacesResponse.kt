package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/** GET /v1/riders/{riderId}/places wraps the rider's saved places in "places". */
@Serializable
data class SavedPlacesResponse(
    val places: List<SavedPlace> = emptyList()
)
