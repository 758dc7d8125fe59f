package app.favorites

import app.rider.data.RiderDataClient

/** The REST calls of the rider's profile forms, sent with the saved session's token. */
class RiderProfileApi(private val session: SessionStore) {
    private val client = RiderDataClient()

    /** Saves the address lines of rider [placeId] (the signed-in rider's id). */
    suspend fun submitAddress(placeId: String, street: String?, city: String?, state: String?, zip: String?, country: String?) {
        client.authToken = session.getToken()
        client.submitAddress(placeId, street, city, state, zip, country)
    }
}
