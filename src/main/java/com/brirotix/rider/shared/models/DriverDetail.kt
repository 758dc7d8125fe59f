/*
 * Serializable driver record whose snake_case properties match the field names it serializes
 * under. Only first_name is non-null, and it defaults to an empty string.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverDetail(
    val driver_id: String? = null,
    val first_name: String = "",
    val last_name: String? = null,
    val phone_number: String? = null,
    val rating: String? = null,
    val image_url: String? = null
) {
    /**
     * Named arguments decide which builder runs: camelCase names resolve to this invoke, and
     * snake_case names resolve to the constructor.
     */
    companion object {
        /** A [DriverDetail] under the camelCase names the gRPC mapping uses; id is the driver id. */
        operator fun invoke(
            id: String?,
            firstName: String,
            lastName: String?,
            phoneNumber: String?,
            rating: String?,
            imageUrl: String?,
        ): DriverDetail = DriverDetail(
            driver_id = id,
            first_name = firstName,
            last_name = lastName,
            phone_number = phoneNumber,
            rating = rating,
            image_url = imageUrl,
        )
    }
}
