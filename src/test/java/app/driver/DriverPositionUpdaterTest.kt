/*
 * Drives updateDriverPosition with one shared set of state objects, so each test's later fixes
 * build on the earlier ones, and then checks the marker pose, the animation path and the map JSON
 * it leaves behind. The fix helper moves the stored fix time back before each call, which sets the
 * gap between two fixes without waiting in real time.
 */
package app.driver

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.Style
import org.robolectric.RobolectricTestRunner

/** The driver marker's rules: snap to the route, drop GPS jitter, animate recent moves, jump on stale fixes. */
@RunWith(RobolectricTestRunner::class)
class DriverPositionUpdaterTest {
    /**
     * The marker pose as latitude, longitude and bearing; a NaN position means no fix has placed
     * the marker yet.
     */
    private val pose = doubleArrayOf(Double.NaN, Double.NaN, 0.0)
    private val path = DriverPath().apply { points = emptyList<LatLngPoint>() }
    private val driverJson = mutableStateOf("")
    private val lastFix = mutableStateOf<LatLngPoint?>(null)
    private val lastFixTime = mutableStateOf(0L)

    // A street running due north.
    private val route = mutableStateOf(listOf(LatLngPoint(33.5000, 36.3000), LatLngPoint(33.5100, 36.3000)))

    private fun fix(lat: Double, lng: Double, secondsLater: Long = 0) {
        // Moves the previous fix's time back by secondsLater seconds, so updateDriverPosition sees
        // that gap between it and this fix.
        lastFixTime.value -= secondsLater * 1000
        updateDriverPosition(LatLngPoint(lat, lng), pose, 0.0, path, driverJson, mutableStateOf<Style?>(null),
            lastFix, route, lastFixTime, mutableStateOf(0.0))
    }

    @Test
    fun aFirstFixNearTheRouteIsPlacedOnItFacingAlongIt() {
        fix(33.5050, 36.3002) // about 18 m east of the street
        // Snapped onto the street's longitude, 36.3000, and given bearing 0, which is due north,
        // the street's direction.
        assertEquals(36.3000, pose[1], 1e-7)
        assertEquals(0.0, pose[2], 1e-6)
        // A first fix has nothing to animate from, so no path is built.
        assertTrue((path.points as List<*>).isEmpty())
        assertTrue(driverJson.value.contains("\"bearing\""))
    }

    @Test
    fun jitterUnderTwoMetresOnlyRecordsTheFix() {
        fix(33.5050, 36.3000)
        val version = path.version
        fix(33.50501, 36.3000, secondsLater = 1) // about 1 m
        // An unchanged version shows the path was not rebuilt for the 1 m move.
        assertEquals(version, path.version)
        assertEquals(33.5050, pose[0], 1e-9)
        assertEquals(LatLngPoint(33.50501, 36.3000), lastFix.value)
    }

    @Test
    fun aRecentMoveAnimatesAlongTheRouteAndAStaleOneJumps() {
        fix(33.5050, 36.3000)
        fix(33.5060, 36.3000, secondsLater = 1) // 111 m up the street a second later
        assertEquals(2, (path.points as List<*>).size)
        assertEquals(111.0, path.totalLength, 1.0)
        // One second between fixes times 1.35 gives 1350 ms; the range leaves room for timing.
        assertTrue(path.duration in 1350L..1450L) // the fix interval stretched by 1.35
        // Nine seconds after the last fix counts as stale: the marker jumps straight there and the
        // path is emptied.
        fix(33.5080, 36.3000, secondsLater = 9)
        assertTrue((path.points as List<*>).isEmpty())
        assertEquals(33.5080, pose[0], 1e-7)
    }
}
