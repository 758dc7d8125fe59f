/*
 * Checks the two refusals of requestRideCoroutine, no rider id and a trip over the distance limit,
 * each leaving the status Idle with an error message; also currencyFor's choice by coordinates and
 * that an emptied search query stops the searching flag.
 */
package app.favorites

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideViewModelTest {
    @Test
    fun aRequestNeedsASignedInRiderAndADestinationWithin500Km() {
        val vm = RideViewModel(ApplicationProvider.getApplicationContext())
        val damascus = Location(33.51, 36.29, "Damascus")

        // Without a riderId the request is refused before the distance is looked at.
        runBlocking { requestRideCoroutine(vm, damascus, Location(33.50, 36.30, "Old City"), "standard", null, "cash") }
        assertEquals("Not signed in", vm.errorMessage.value)
        assertEquals(RideStatus.Idle, vm.rideStatus.value)

        vm.riderId = "rider-1"
        // Damascus to New York is thousands of kilometres, well over the 500 km limit.
        runBlocking { requestRideCoroutine(vm, damascus, Location(40.71, -74.0, "New York"), "standard", null, "cash") }
        assertEquals("Trip distance exceeds the maximum allowed", vm.errorMessage.value)
        assertEquals(RideStatus.Idle, vm.rideStatus.value)

        // The currency follows the coordinates: Syrian pounds near Damascus, dollars in New York.
        assertEquals("SYP", vm.currencyFor(33.51, 36.29))
        assertEquals("USD", vm.currencyFor(40.71, -74.0))
    }

    @Test
    fun aSearchClearedWhileItRunsStopsLoading() {
        val vm = RideViewModel(ApplicationProvider.getApplicationContext())
        vm.search("Umayyad", isPickup = false)
        assertEquals(true, vm.isSearching.value)
        // An empty query ends the running search at once, so no waiting is needed before the
        // check.
        vm.search("", isPickup = false)
        assertEquals(false, vm.isSearching.value)
    }
}
