/*
 * Checks that a FavoritesViewModel with no rider signed in saves and deletes favourites on the
 * device and reloads its list after each change, and that converting a server place with an
 * unknown icon type throws.
 */
package app.favorites

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brirotix.rider.shared.models.SavedPlace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    @Test
    fun signedOutSaveAndDeleteStayLocalAndTheListReloadsOnEachChange() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val vm = FavoritesViewModel(app)

        vm.saveFavorite(null, "1 Main St", "Springfield", "US", "Gym", FavoriteType.WORK, 40.1, -75.2)
        // The list is reloaded asynchronously, so the test waits for the single entry.
        awaitUntil { vm.favorites.value.size == 1 }
        val saved = vm.favorites.value.single()
        // The saved name is the fifth argument, followed by address, city and country from the
        // second to fourth.
        assertEquals(listOf("Gym", "1 Main St", "Springfield", "US"), listOf(saved.name, saved.address, saved.city, saved.country))
        assertEquals(FavoriteType.WORK, saved.iconType)

        vm.deleteFavorite(saved)
        // Deleting triggers another reload, awaited until the list is empty.
        awaitUntil { vm.favorites.value.isEmpty() }

        // A server place whose icon_type is no FavoriteType name cannot become a favourite.
        assertThrows(IllegalArgumentException::class.java) { SavedPlace(id = "p1", icon_type = "SHOP").toFavoriteLocation() }
    }
}
