/*
 * Packs five unrelated callbacks into one three-argument function object, chosen by the integer
 * kind given at construction. Kinds 0 to 2 forward their arguments to one of three composable
 * lambdas: a text field decoration, a confirm-button label and a download-button label. Kinds 3
 * and above work on coroutine objects held in label and holder. The types in label and holder
 * depend on kind, so each construction must match the casts of its branch, or invoke fails with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.navigation.unchecked
import app.theme.AppTheme
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.callUndeliveredElement

class ContentLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The casts in invoke decide what these fields hold. Kind 0 takes the field text and the hint
     * string, kind 1 a role string and a LanguageViewModel, and kind 2 a format-argument string
     * and a MutableState<String>. Kind 3 takes an (Any?) -> Unit handler and its element, and
     * other kinds take a Mutex and a CancellableContinuation.
     */
    private val label: Any?
    private val holder: Any?
    private val kind: Int

    /**
     * The caller must supply label and holder of the types that the chosen kind's branch casts to.
     */
    constructor(kind: Int, label: Any?, holder: Any?) {
        this.kind = kind
        this.label = label
        this.holder = holder
    }

    /**
     * Fixes kind 1: "pickup" as role selects the pickup phrase, and any other role selects the
     * destination phrase.
     */
    constructor(language: LanguageViewModel, role: String) {
        kind = 1
        this.label = role
        this.holder = language
    }

    // Text field decoration: shows the hint while the field is empty
    private val decorationBox: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
            // The label is the field's current text: for example, "" shows the hint from holder,
            // while any typed text hides it.
            if ((label as String).isEmpty()) {
                Text(
                    text = holder as String,
                    style = MaterialTheme.typography.bodyMedium.copy(color = AppTheme.hoverColor())
                )
            }
            // innerTextField is drawn after the hint in the same start-aligned Box, so the two
            // overlap and the input area stays present while the hint shows.
            innerTextField()
        }
    }

    /**
     * The phrase key is translated through the holder's iTranslate, and the font size reuses the
     * number of AppTheme.spacing24 as sp.
     */
    private val confirmButtonContent: @Composable RowScope.() -> Unit = {
        val phrase = if (label == "pickup") {
            "location.confirmPickup"
        } else {
            "location.confirmDestination"
        }
        Text(
            text = (holder as LanguageViewModel).iTranslate(phrase),
            color = AppTheme.onPrimaryColor,
            fontSize = AppTheme.spacing24.value.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The localized template from localize(holder, ...) is filled by String.format with label, so
     * a template holding one %s gets the region name in its place.
     */
    @Suppress("UNCHECKED_CAST")
    private val downloadButtonContent: @Composable RowScope.() -> Unit = {
        val tint = Color.White
        Icon(imageVector = Icons.Filled.Download, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        Spacer(Modifier.width(8.dp))
        Text(
            text = String.format(localize(holder as MutableState<String>, "offline.downloadBtn"), label as String),
            color = tint,
            fontWeight = FontWeight.Bold
        )
    }

    // Composable lambdas are passed on together with their composer and change flags
    // (as ComposableLambda: a checked Function3 cast reads their arity as 2, their first interface)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // p1 becomes the lambda's first argument: the innerTextField content for kind 0, or the
        // RowScope receiver for kinds 1 and 2. p2 must be the Composer, and p3 must be the Int
        // change flags.
        when (kind) {
            0 -> (decorationBox as ComposableLambda)(p1, p2 as Composer, p3 as Int)
            1 -> (confirmButtonContent as ComposableLambda)(p1, p2 as Composer, p3 as Int)
            2 -> (downloadButtonContent as ComposableLambda)(p1, p2 as Composer, p3 as Int)
            // In this branch p3 must be a CoroutineContext, and p1 and p2 are ignored.
            3 -> {
                // Hands the element to its undelivered-element handler
                (label as (Any?) -> Unit).callUndeliveredElement(holder, p3 as CoroutineContext)
            }
            else -> {
                // Releases the mutex on behalf of the continuation's owner
                val continuation = holder as kotlinx.coroutines.CancellableContinuation<*>
                val owner = continuation.javaClass.getField("owner").get(continuation)
                val mutex = label as kotlinx.coroutines.sync.Mutex
                // The owner taken from the continuation is stored through the owner field updater before unlock runs with
                // that same owner.
                (Class.forName("kotlinx.coroutines.sync.MutexImpl").getDeclaredField("owner\$volatile\$FU").apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicReferenceFieldUpdater<Any, Any?>).set(mutex, owner)
                mutex.unlock(owner)
            }
        }
    }
}
