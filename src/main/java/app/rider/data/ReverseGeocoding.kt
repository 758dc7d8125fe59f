package app.rider.data

import app.geo.ReverseGeocodeCall
import com.brirotix.rider.shared.geo.ReverseGeoResult

/** The place at [lat], [lng] (REST GET /v1/geocoding/reverse), or null when none is found or the call fails. */
suspend fun Services.reverseGeocode(lat: Double, lng: Double): ReverseGeoResult? = ReverseGeocodeCall(this, lat, lng)()
