/*
 * Tests PendingActionWorker both directly and through WorkManager, and simulates a lost network by
 * pointing the gRPC port property at a port where nothing listens. run builds WorkerParameters by
 * hand and calls doWork with a chosen attempt count. The two end-to-end tests install
 * TestWorkManagerImpl as the WorkManager delegate and let RideViewModel queue an action while
 * offline. They then restore the port and start the queued work themselves through deliverQueued.
 * backOnline also runs after every test, so later tests reach the server again.
 */
package com.brirotix.rider.work

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.favorites.RideStatus
import app.favorites.RideViewModel
import app.favorites.requestRideCoroutine
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PendingActionWorkerTest {
    /**
     * JUnit makes a new instance per test, so this holds the port as it was before the test
     * changed it.
     */
    private val standIn = System.getProperty("rider.grpc.port")

    /** Points the gRPC client at a port where no server listens, so every call fails for want of a network. */
    private fun goOffline() = System.setProperty("rider.grpc.port", ServerSocket(0).use { it.localPort }.toString())

    @After
    fun backOnline() {
        System.setProperty("rider.grpc.port", standIn)
    }

    private fun run(input: Data, attempt: Int = 0): Result {
        // One single-thread executor backs both the background executor and the task executor.
        val executor = Executors.newSingleThreadExecutor()
        // Positional arguments include the input, no tags, runAttemptCount = attempt and
        // generation 0. The worker factory returns null, and the progress and foreground updaters
        // return futures that never complete.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, name: String, p: WorkerParameters): ListenableWorker? = null
            },
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
        return runBlocking { PendingActionWorker(ApplicationProvider.getApplicationContext(), params).doWork() }
    }

    @Test
    fun aBadPayloadFailsAtOnceAndAFailedCallRetriesUntilTheFifthRetry() {
        // Missing action_json, and JSON cut off before its closing brace with an unknown type,
        // both give failure at once with no retry.
        assertEquals(Result.failure(), run(Data.EMPTY))
        assertEquals(Result.failure(), run(workDataOf("action_json" to "{\"type\":\"nope\"")))

        goOffline()
        val queued = workDataOf(
            "action_json" to Json.encodeToString(
                PendingRiderAction.serializer(), PendingRiderAction.RateRide("a-7", "ride-9", 5, "thanks")),
        )
        // With the port unreachable, attempt 0 asks for a retry, while attempt 5 ends in failure.
        assertEquals(Result.retry(), run(queued, attempt = 0))
        val last = run(queued, attempt = 5)
        // The final failure carries output data (the action id), so it differs from the empty
        // Result.failure(); its class is checked instead, then the id.
        assertEquals(Result.Failure::class, last::class)
        assertEquals("a-7", last.outputData.getString("action_id"))
    }

    @Test
    fun aRideRequestMadeOfflineReachesTheServerOnceTheNetworkIsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // WorkManager's own test set-up: an in-memory database and no scheduler, so the work waits
        // for its constraints. (work-testing is served as 2.9.1 only, which fails on runtime 2.10.)
        val inline = WorkManagerTaskExecutor { it.run() }
        // Executors that run each task on the calling thread make enqueueing and database writes
        // finish before the next line.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, Configuration.Builder().setExecutor { it.run() }.build(), inline))
        // Registration happens before going offline because it needs the server.
        val riderId = runBlocking { RiderApiClient().register("Rami", "Haddad", "+963 933 ${System.nanoTime() % 1_000_000}", "rami@example.com", "secret-1").user_id }

        goOffline()
        val vm = RideViewModel(app).apply { this.riderId = riderId }
        runBlocking { requestRideCoroutine(vm, Location(33.51, 36.29, "Damascus"), Location(33.50, 36.30, "Old City"), "standard", null, "cash") }
        // SavedOffline shows the request was queued, not sent.
        assertEquals(RideStatus.SavedOffline, vm.rideStatus.value)

        backOnline()
        assertEquals(WorkInfo.State.SUCCEEDED, deliverQueued(app))
        // The active ride's destination reads Old City only if the worker delivered the queued
        // request.
        assertEquals("Old City", runBlocking { RiderApiClient().findActiveRide(riderId) }!!.destination!!.address)
    }

    @Test
    fun aDestinationChangeMadeOfflineReachesTheServerOnceTheNetworkIsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, Configuration.Builder().setExecutor { it.run() }.build(), WorkManagerTaskExecutor { it.run() }))
        val client = RiderApiClient()
        val riderId = runBlocking { client.register("Hala", "Nasser", "+963 944 ${System.nanoTime() % 1_000_000}", "hala@example.com", "secret-1").user_id }
        // The ride is requested while online, so there is an active ride whose destination can be
        // changed.
        val ride = runBlocking { client.requestRide(riderId, Location(33.51334, 36.27612, ""), Location(33.5139, 36.3164, "Bab Touma"), "standard", "SYP", "cash") }

        goOffline()
        RideViewModel(app).apply { activeRideRequest.value = ride }.changeDestination(Location(33.50, 36.30, "Old City"))
        val end = System.currentTimeMillis() + 30_000
        // The queued work is polled every 50 ms for up to 30 s, so the test holds off until the
        // offline change has been enqueued under OfflineQueue.TAG.
        while (WorkManager.getInstance(app).getWorkInfosByTag(OfflineQueue.TAG).get().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)

        backOnline()
        assertEquals(WorkInfo.State.SUCCEEDED, deliverQueued(app))
        assertEquals("Old City", runBlocking { client.getRide(ride.ride_id!!) }.destination!!.address)
        // Cancelling leaves no open ride for this rider after the test.
        runBlocking { client.cancelRide(ride.ride_id!!) }
    }

    /** Starts the one queued action's work as WorkManager does once the network is back, and waits for its end. */
    private fun deliverQueued(app: Application): WorkInfo.State {
        val work = WorkManager.getInstance(app)
        val queued = work.getWorkInfosByTag(OfflineQueue.TAG).get().single()
        // The work must wait for a connected network; with no scheduler, nothing would start it on
        // its own.
        assertEquals(NetworkType.CONNECTED, queued.constraints.requiredNetworkType)
        // Starting through the processor skips the constraint check and runs generation 0 of the
        // work, as WorkManager would once the network is back.
        WorkManagerImpl.getInstance(app).processor.startWork(StartStopToken(WorkGenerationalId(queued.id.toString(), 0)))
        val end = System.currentTimeMillis() + 20_000
        // Polls up to 20 s, idling the main looper every 50 ms so work posted to the main thread
        // can run.
        while (!work.getWorkInfoById(queued.id).get()!!.state.isFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // After a timeout this returns the unfinished state, for example RUNNING, so the caller's
        // SUCCEEDED check fails.
        return work.getWorkInfoById(queued.id).get()!!.state
    }
}
