package app.ride

import io.grpc.Status
import io.grpc.StatusException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiderApiClientTest {
    @Test
    fun signsInWithPhoneAndPasswordAndGetsTheAccountsToken() = runBlocking {
        val phone = "+963 944 ${System.nanoTime() % 1_000_000}"
        val account = RiderApiClient().let { it.register("Hala", "Nasr", phone, "hala@example.com", "secret-1").also { _ -> it.shutdown() } }
        val client = RiderApiClient()

        val session = client.login(phone, "secret-1")

        assertEquals(account.user_id, session.user_id)
        assertTrue(session.token.isNotEmpty())
        // The token is the account's own: the REST API lets it read that rider's saved places.
        val rest = app.rider.data.RiderDataClient().apply { authToken = session.token }
        assertEquals(0, rest.getSavedPlaces(session.user_id).size)
        val refused = assertThrows(StatusException::class.java) { runBlocking { client.login(phone, "secret-2") } }
        assertEquals(Status.Code.UNAUTHENTICATED, refused.status.code)
        client.shutdown()
        // A call after shutdown connects again, as the first call of a new client does.
        assertTrue(client.searchPlacePredictions("Umayyad", 5, 33.51, 36.29).isNotEmpty())
        client.shutdown()
    }
}
