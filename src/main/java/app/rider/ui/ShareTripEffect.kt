package app.rider.ui

import android.content.Context
import android.content.Intent

/**
 * Obtains a tracking link for [tripId] and opens the system share sheet with it.
 */
class ShareTripEffect(
    completion: T3.d_2?,
    val context: Context,
    val tripId: String,
) : V3.i_2(2, completion), c4.e_2 {
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = U3.a_2.COROUTINE_SUSPENDED
        // label 0 is the first run. Setting label to 1 before calling shareLink makes a resumed
        // call go to branch 1, which takes the link from result.
        val shareUrl = when (label) {
            0 -> {
                P3.a_2.f(result)
                label = 1
                val tmp = RideScreens.shareLink(tripId, this)
                if (tmp === suspended) return suspended
                tmp as String
            }
            1 -> { P3.a_2.f(result); result as String }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // An empty link shows nothing and reports no error.
        if (shareUrl.length > 0) {
            val shareMessage = "Track my ride in real-time: $shareUrl"
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Track my trip")
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            val chooser = Intent.createChooser(intent, "Share trip")
            context.startActivity(chooser)
        }
        return P3.z_2.a
    }

    override fun create(value: Any?, completion: T3.d_2): T3.d_2 {
        // The copy starts again at label 0 with the same context and tripId.
        return ShareTripEffect(completion, context, tripId)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as n4.w_2, completion as T3.d_2) as ShareTripEffect).invokeSuspend(P3.z_2.a)
    }
}
