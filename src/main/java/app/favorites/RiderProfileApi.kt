package app.favorites

import app.ride.RiderApiClient

/**
 * The call of the rider's profile form (AddressFormContent, SubmitAddressTask): gRPC UpdateProfile,
 * whose five optional fields the form's five values fill in order.
 */
class RiderProfileApi(private val session: SessionStore) {
    private val client = RiderApiClient()

    /**
     * Saves the profile form of rider [placeId] (the signed-in rider's id): its four lines are the
     * first name, last name, phone number and e-mail (the form's phone and e-mail keyboards), and
     * [country] the currency; a null value leaves that field as it is.
     */
    suspend fun submitAddress(placeId: String, street: String?, city: String?, state: String?, zip: String?, country: String?) {
        client.updateProfile(placeId, street, city, state, zip, country)
    }
}
