package com.brirotix.rider.work

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingActionWorkerTest {
    private fun run(input: Data, attempt: Int = 0): Result {
        val executor = Executors.newSingleThreadExecutor()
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
        assertEquals(Result.failure(), run(Data.EMPTY))
        assertEquals(Result.failure(), run(workDataOf("action_json" to "{\"type\":\"nope\"")))

        // No server listens on this port, so every call fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("rider.grpc.host", "127.0.0.1")
        System.setProperty("rider.grpc.port", closedPort.toString())
        val queued = workDataOf(
            "action_json" to Json.encodeToString(
                PendingRiderAction.serializer(), PendingRiderAction.RateRide("a-7", "ride-9", 5, "thanks")),
        )
        assertEquals(Result.retry(), run(queued, attempt = 0))
        val last = run(queued, attempt = 5)
        assertEquals(Result.Failure::class, last::class)
        assertEquals("a-7", last.outputData.getString("action_id"))
    }
}
