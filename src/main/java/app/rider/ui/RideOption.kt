package app.rider.ui

/** The ride option that the option rows and the confirm button show: the API's ride option. */
typealias RideOption = ApiRideOption
