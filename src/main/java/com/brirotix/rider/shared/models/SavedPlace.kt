package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to defaults, so missing coordinates become 0.0, 0.0.
 */
@Serializable
data class SavedPlace(
    val id: String = "",
    val name: String = "",
    val address: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val icon_type: String = "PLACE",
    val city: String = "",
    val country: String = ""
) {
    /** [id] and [icon_type] under the names the favourites sync reads. */
    val placeId: String get() = id
    val iconType: String get() = icon_type
}
