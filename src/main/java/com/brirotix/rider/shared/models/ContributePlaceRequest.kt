/*
 * Serializable payload pairing a place's name and address with lat/lng coordinates and its
 * creator.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Callers may omit city and country, which then take defaults.
 */
@Serializable
data class ContributePlaceRequest(
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val created_by: String,
    val city: String = "",
    val country: String = ""
)
