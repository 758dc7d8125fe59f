/*
 * Serializable coordinate pair with optional address and name, both null when absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class Location(val lat: Double, val lng: Double, val address: String? = null, val name: String? = null)
