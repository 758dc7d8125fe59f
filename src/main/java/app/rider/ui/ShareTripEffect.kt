/*
 * Fetches a share link for tripId through RideScreens.shareLink and, when the link is non-empty,
 * opens a chooser for a plain-text send intent that carries it. label records the resume point: 0
 * before the call and 1 after it. If the call suspends, the later resume enters the second branch
 * with the link as its result. invoke returns whatever invokeSuspend returns, which is either the
 * suspended marker or Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.rider.ui

import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Obtains a tracking link for [tripId] and opens the system share sheet with it.
 */
class ShareTripEffect(
    completion: Continuation<Any?>?,
    val appContext: Context,
    val tripId: String,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val shareUrl = when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call so that, if shareLink suspends, the resumed call
                // goes to the branch that reads the link from result.
                label = 1
                val tmp = RideScreens.shareLink(tripId, this)
                if (tmp === suspended) return suspended
                tmp as String
            }
            1 -> { result.getOrThrow() as String }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // An empty link ends the effect without showing the share sheet.
        if (shareUrl.length > 0) {
            val shareMessage = "Track my ride in real-time: $shareUrl"
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Track my trip")
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            val chooser = Intent.createChooser(intent, "Share trip")
            appContext.startActivity(chooser)
        }
        return Unit
    }

    /**
     * Returns a new instance with label 0 that carries the same context and trip id.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ShareTripEffect(completion as Continuation<Any?>, appContext, tripId) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<*>) as ShareTripEffect).invokeSuspend(Result.success(Unit))
    }
}
