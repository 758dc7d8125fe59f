package com.brirotix.rider.ui.state

import app.favorites.FavoriteType
import kotlinx.serialization.Serializable

/**
 * Decoding requires id, name, address, lat and lng; other fields fall back to defaults.
 */
@Serializable
data class FavoriteLocation(
    val id: String,
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val iconType: FavoriteType = FavoriteType.PLACE,
    val city: String = "",
    val country: String = "",
)
