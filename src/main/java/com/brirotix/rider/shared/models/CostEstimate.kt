/*
 * Holds one ride type's price, distance and duration estimate as a serializable record keyed by
 * snake_case names. A same-named top-level function builds it from camelCase arguments, so callers
 * can call it like a second constructor.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that lacks a key still succeeds. Cost is a
 * min–max range in whole cents.
 */
@Serializable
data class CostEstimate(
    val ride_type: String = "",
    val display_name: String = "",
    val currency: String = "USD",
    val estimated_cost_cents_min: Int = 0,
    val estimated_cost_cents_max: Int = 0,
    val estimated_distance_miles: Double = 0.0,
    val estimated_duration_seconds: Int = 0,
    val is_valid_estimate: Boolean = false
)

/** A [CostEstimate] under the camelCase names the gRPC mapping uses (FetchCostEstimates). */
fun CostEstimate(
    isValid: Boolean,
    rideType: String,
    displayName: String,
    currency: String,
    costCentsMin: Int,
    costCentsMax: Int,
    distanceMiles: Double,
    durationSeconds: Int,
): CostEstimate = CostEstimate(
    ride_type = rideType,
    display_name = displayName,
    currency = currency,
    estimated_cost_cents_min = costCentsMin,
    estimated_cost_cents_max = costCentsMax,
    estimated_distance_miles = distanceMiles,
    estimated_duration_seconds = durationSeconds,
    is_valid_estimate = isValid,
)
