/*
 * Value record for one ride option: id, type, name, seats, eta.
 */
package app.rider.ui

data class ApiRideOption(val id: String, val type: String, val name: String, val seats: Int, val eta: Int)
