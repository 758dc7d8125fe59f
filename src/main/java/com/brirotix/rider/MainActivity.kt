package com.brirotix.rider

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ProcessLifecycleOwner
import app.chat.ActivityLifecycleObserver
import app.chat.AppScreenHost

class MainActivity : ComponentActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var lastInteractionTime = SystemClock.uptimeMillis()

    /**
     * Posted 5 s after each resume, and again for the rest of the window while the user has
     * interacted within it.
     */
    private val idleTimeoutRunnable = object : Runnable {
        override fun run() {
            val timeout = 5_000L
            val now = SystemClock.uptimeMillis()
            // Clears the flag only if no interaction happened in the last 5 s. For example, resume
            // at 0 and touch at 3000 gives 2000 at the 5000 check, so it checks again at 8000.
            if (now - lastInteractionTime >= timeout) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else handler.postDelayed(this, timeout - (now - lastInteractionTime))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
        setContent {
            AppScreenHost.RootContent()
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun onPause() {
        // Stops the pending check so it cannot fire while the activity is paused.
        handler.removeCallbacks(idleTimeoutRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the idle window at resume, so a time from before the pause cannot clear the
        // flag right away.
        lastInteractionTime = SystemClock.uptimeMillis()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handler.postDelayed(idleTimeoutRunnable, 5_000L)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        lastInteractionTime = SystemClock.uptimeMillis()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        @Volatile
        @JvmField
        var state: Int = 0

        /** One observer for the process: adding it again on a recreated activity does nothing. */
        private val lifecycleObserver = ActivityLifecycleObserver()
    }
}
