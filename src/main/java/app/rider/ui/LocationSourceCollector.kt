/*
 * Subscribes to the location source's update flow and hands every fix to a LocationCollector built
 * from the same states and follow flag. collectLatest cancels handling of a fix still in progress,
 * such as a suspended camera animation, as soon as a newer fix arrives. The class is itself a
 * suspending function of CoroutineScope that ignores its scope, so an instance can be passed
 * straight to launch.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocationSource
import app.driver.LatLngPoint
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.collectLatest

class LocationSourceCollector(
    private val locationSource: LocationSource,
    private val followEnabled: Boolean,
    private val cameraController: CameraPositionState,
    private val latitudeState: MutableState<Double?>,
    private val longitudeState: MutableState<Double?>,
    private val selectedPoint: MutableState<LatLngPoint?>,
    private val fixCounter: MutableState<Int>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The "locate me" button's launch-block form; the trailing continuation is unused. */
    constructor(
        locationSource: LocationSource,
        followEnabled: Boolean,
        cameraController: CameraPositionState,
        latitudeState: MutableState<Double?>,
        longitudeState: MutableState<Double?>,
        selectedPoint: MutableState<LatLngPoint?>,
        fixCounter: MutableState<Int>,
        completion: kotlin.coroutines.Continuation<*>?
    ) : this(locationSource, followEnabled, cameraController, latitudeState, longitudeState, selectedPoint, fixCounter)

    /** As a launch block: collects in the launching scope. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled. A fresh
     * LocationCollector is built on each call, so a constructor flag applies only to the instances
     * created from it.
     */
    suspend operator fun invoke() {
        locationSource.locationUpdates().collectLatest(
            LocationCollector(followEnabled, cameraController, latitudeState, longitudeState, selectedPoint, fixCounter)
        )
    }
}
