/*
 * Relay forwards loopback TCP connections to the server's gRPC port, and its cut and restore
 * switch the app's network off and on. The test points the rider.grpc.port property at the relay
 * before the activity starts, and it installs WorkManager's test implementation with inline
 * executors. A rating submitted while the relay is cut is saved offline and must not reach the
 * server. After restore, the test starts the queued work by hand and expects it to succeed and the
 * driver's rating to change.
 */
package com.brirotix.rider

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.favorites.SessionStore
import com.brirotix.rider.work.OfflineQueue
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's way to the stand-in's gRPC port through this machine: cut, it is a network gone; restored, the network is back. */
private class Relay(private val target: Int) {
    private val loopback = InetAddress.getLoopbackAddress()
    /**
     * Port 0 takes a free port on loopback. The field is volatile because restore replaces the
     * socket.
     */
    @Volatile private var server = ServerSocket(0, 50, loopback)
    /**
     * Read once, and restore binds this same number, so the property set from it stays valid.
     */
    val port = server.localPort
    private val open = CopyOnWriteArrayList<Socket>()

    init { serve(server) }

    private fun serve(s: ServerSocket) = thread(isDaemon = true) {
        while (true) {
            // accept throws once the socket is closed, and runCatching turns that into null, which
            // ends the loop.
            val inbound = runCatching { s.accept() }.getOrNull() ?: break
            // Each accepted connection gets its own connection to the target, and both are tracked
            // so that cut can close them.
            val outbound = Socket(loopback, target)
            open += inbound; open += outbound
            pipe(inbound, outbound); pipe(outbound, inbound)
        }
    }

    private fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
        runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
        // When either direction ends, both sockets close, and that also stops the opposite pipe.
        runCatching { from.close() }; runCatching { to.close() }
    }

    fun cut() { server.close(); open.forEach { runCatching { it.close() } }; open.clear() }

    /**
     * reuseAddress is set before bind so that the port freed by cut can be bound again at once.
     */
    fun restore() { server = ServerSocket().apply { reuseAddress = true; bind(java.net.InetSocketAddress(loopback, port)) }; serve(server) }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class OfflineActionsJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val standIn = System.getProperty("rider.grpc.port")
    private val rides get() = rider.client
    /**
     * Created with the test instance. toInt throws if the rider.grpc.port property is missing.
     */
    private val relay = Relay(standIn.toInt())
    private lateinit var rideId: String

    // A signed-in rider whose ride runs in the stand-in; the app reaches the stand-in through the relay,
    // and WorkManager is WorkManager's own test set-up (in-memory, work waits for its constraints).
    @get:Rule(order = 0)
    val rider = SignedInRider { rideId = client.shortRide(id); SessionStore(app).saveActiveRide(rideId) }

    @get:Rule(order = 1)
    val relayed = object : TestWatcher() {
        override fun starting(description: Description) {
            // Set before the activity rule starts the app, because that rule has a higher order.
            System.setProperty("rider.grpc.port", relay.port.toString())
            // Both executors run their tasks inline on the calling thread.
            WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, Configuration.Builder().setExecutor { it.run() }.build(), WorkManagerTaskExecutor { it.run() }))
        }

        override fun finished(description: Description) {
            // Puts back the original port and closes the relay, so later tests reach the server
            // directly.
            System.setProperty("rider.grpc.port", standIn)
            relay.cut()
        }
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String, ms: Long = 20_000) = rule.await(text, ms)

    private fun driverRating() = runBlocking { rides.getRide(rideId) }.driver!!.rating

    @Test
    fun aRatingMadeWhileTheStandInIsUnreachableArrivesOnceItIsBack() {
        await("Trip Total", 90_000)
        rule.onNode(hasText("Done") and hasClickAction()).performScrollTo().performClick()
        await("Rate your trip")
        val before = driverRating()
        rule.tap("Rate your trip")
        rule.onNode(hasContentDescription("Star 2")).performClick()
        relay.cut()
        rule.onNode(hasText("Submit") and hasClickAction()).performScrollTo().performClick()
        await("Saved offline")
        // While the relay is cut, the server still holds the old rating.
        assertEquals(before, driverRating())

        relay.restore()
        val work = WorkManager.getInstance(app)
        // single fails unless exactly one work item carries the queue tag.
        val queued = work.getWorkInfosByTag(OfflineQueue.TAG).get().single()
        // The network is back: the work starts as WorkManager starts it once its constraints are met.
        WorkManagerImpl.getInstance(app).processor.startWork(StartStopToken(WorkGenerationalId(queued.id.toString(), 0)))
        rule.waitUntil(20_000) {
            // Idling the main looper lets callbacks posted by the work run between checks.
            shadowOf(Looper.getMainLooper()).idle()
            work.getWorkInfoById(queued.id).get()!!.state.isFinished
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(queued.id).get()!!.state)
        // The server's rating changes only after the queued work has sent it.
        rule.waitUntil(10_000) { driverRating() != before }
    }
}
