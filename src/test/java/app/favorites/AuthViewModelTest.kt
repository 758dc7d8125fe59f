/*
 * Checks that AuthViewModel leaves its initializing state whether or not a session is stored, that
 * it restores the rider id, token and display name from SessionStore, and that the sign-out
 * coroutine clears both the view model and the store. Both view models use the application's one
 * store, so the second sees what the test saved between the two constructions.
 */
package app.favorites

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    @Test
    fun restoreEndsTheSplashWithOrWithoutASessionAndSignOutClearsTheSessionStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = SessionStore(app)

        val fresh = AuthViewModel(app)
        // Initialization finishes asynchronously, so login state is read only after the flag
        // drops.
        awaitUntil { !fresh.isInitializedFlow.value }
        assertFalse(fresh.isLoggedInFlow.value)

        runBlocking {
            store.saveSession("rider-1", "token-1")
            store.saveDisplayName("Lee Park")
        }
        val restored = AuthViewModel(app)
        awaitUntil { !restored.isInitialized.value }
        assertTrue(restored.isLoggedIn.value)
        assertEquals("rider-1", restored.userId.value)
        assertEquals("token-1", restored.token.value)
        assertEquals("Lee Park", restored.displayName.value)

        // Runs the sign-out coroutine directly inside runBlocking, so it has finished before the
        // asserts.
        runBlocking { ClearSessionCoroutine(restored, null).invoke(this) }
        assertFalse(restored.isLoggedIn.value)
        assertNull(runBlocking { store.getUserId() })
        assertNull(runBlocking { store.getToken() })
    }
}

/** Runs the main looper until [condition] holds (10 s at most): the view models' stores answer on it. */
internal fun awaitUntil(condition: () -> Boolean) {
    // Gives the condition 10 seconds before check throws "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling the main looper runs posted work; the short sleep gives background threads time
        // between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
