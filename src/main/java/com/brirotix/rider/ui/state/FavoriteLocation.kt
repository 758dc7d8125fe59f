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
    /** The rider's own note on the place, as the editor shows it; kept on this device only. */
    val notes: String = "",
) {
    /** A blank entry, which the favourites editor opens as a new place. */
    constructor() : this("", "", "", 0.0, 0.0)

    /** A place without a note, as the Java callers build one. */
    constructor(id: String, name: String, address: String, lat: Double, lng: Double, iconType: FavoriteType, city: String, country: String) :
        this(id, name, address, lat, lng, iconType, city, country, "")

    /** The fields under the names the editor and the sync use: the label, the street address, the coordinates. */
    val placeName: String get() = name
    val street: String get() = address
    val latitude: Double get() = lat
    val longitude: Double get() = lng
}
