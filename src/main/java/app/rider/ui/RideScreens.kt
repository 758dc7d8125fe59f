package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocalizedStrings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Helpers that the ride screens written in compiled form call. */
object RideScreens {

    /** The text of [key] in the language that [language] holds. */
    fun text(language: MutableState<*>, key: String): String =
        LocalizedStrings.get(language.value as String, key)

    /**
     * The ride's share link (as [ShareLinkFetcher] fetches it), for a caller that passes its own
     * continuation: returns the link, or COROUTINE_SUSPENDED and resumes [continuation] with it.
     */
    fun shareLink(rideId: String, continuation: Continuation<Any?>): Any? =
        (suspend { ShareLinkFetcher(rideId).fetch() as Any? }).startCoroutineUninterceptedOrReturn(continuation)
}

/** The text of [key] in the language that [language] holds (a language code such as "en"). */
fun localized(language: MutableState<*>, key: String): String = RideScreens.text(language, key)
