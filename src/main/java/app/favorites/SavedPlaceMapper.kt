package app.favorites

import com.brirotix.rider.shared.models.SavedPlace
import com.brirotix.rider.ui.state.FavoriteLocation

/**
 * A server place as a local favourite, under the server's id. The kind comes from icon_type by
 * name, so an icon_type that is not a FavoriteType name throws.
 */
fun SavedPlace.toFavoriteLocation(): FavoriteLocation = FavoriteLocation(
    id = id,
    name = name,
    address = address,
    lat = lat,
    lng = lng,
    iconType = FavoriteType.valueOf(icon_type),
    city = city,
    country = country,
)
