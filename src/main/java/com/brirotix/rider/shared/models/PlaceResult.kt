/*
 * Models one place search result, with coordinates and address text, for kotlinx serialization.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so any key missing from the input decodes to that value instead of
 * failing.
 */
@Serializable
data class PlaceResult(
    val id: Int = 0,
    val name: String = "",
    val name_ar: String = "",
    val name_en: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val category: String = "",
    val area: String = "",
    val city: String = "",
    val address: String = "",
    val source: String = "local"
)
