package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable

/** Body of PUT /v1/riders/{id}/address: the profile form's address lines; null leaves a line unchanged. */
@Serializable
data class AddressUpdateRequest(
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val country: String? = null,
)
