package com.brirotix.rider.shared.models

/**
 * One place found by a search: the server's places ("local" or "fuzzy" in source) and the app's own
 * recent entries.
 */
data class SearchResult(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val source: String = "",
)
