package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a serialized payload that omits a key still decodes: a missing
 * rating becomes "5.0", a missing currency becomes "USD", and a missing image_url stays null.
 */
@Serializable
data class RiderProfile(
    val user_id: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone_number: String = "",
    val email: String = "",
    val rating: String = "5.0",
    val image_url: String? = null,
    val currency: String = "USD"
) {
    /**
     * Calls that use the camelCase argument names resolve to this invoke, which maps id onto
     * user_id. Unlike the constructor, it declares no defaults, so all eight arguments must be
     * supplied.
     */
    companion object {
        /** A [RiderProfile] under the camelCase names the gRPC mapping uses; id is the rider's user id. */
        operator fun invoke(
            id: String,
            firstName: String,
            lastName: String,
            phoneNumber: String,
            email: String,
            rating: String,
            imageUrl: String?,
            currency: String,
        ): RiderProfile = RiderProfile(
            user_id = id,
            first_name = firstName,
            last_name = lastName,
            phone_number = phoneNumber,
            email = email,
            rating = rating,
            image_url = imageUrl,
            currency = currency,
        )
    }
}
