/*
 * Reads the map configuration from the server and checks the style URL's host, a region covering
 * Damascus, the cash payment method and the emergency phone number.
 */
package app.rider.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiderDataClientTest {
    @Test
    fun readsTheMapConfigWithRegionsPaymentMethodsAndSafetyNumbers() = runBlocking {
        val config = RiderDataClient().getMapConfig()

        // Styles come from the map CDN host that the settings name, over https.
        assertTrue(config.style_url, config.style_url.startsWith(System.getProperty("rider.cdn.url") + "/styles/"))
        // Picks the region whose latitude and longitude bounds contain Damascus; first throws if
        // no region does.
        val damascus = config.regions.first { 33.51 in it.coverageMinLat..it.coverageMaxLat && 36.29 in it.coverageMinLng..it.coverageMaxLng }
        assertTrue(damascus.styleUrlNight.startsWith("https://"))
        assertTrue(config.paymentMethods.first { it.id == "cash" }.enabled)
        // The safety settings carry the emergency number.
        assertEquals("112", config.safety.emergencyPhone)
    }
}
