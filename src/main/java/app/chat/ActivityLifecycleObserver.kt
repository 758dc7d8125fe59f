/*
 * Observes a lifecycle owner; its create and destroy callbacks only reference the MainActivity
 * companion object and change no state.
 */
package app.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brirotix.rider.MainActivity

class ActivityLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        MainActivity.Companion
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MainActivity.Companion
    }
}
