package com.brirotix.rider

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.Shadows.shadowOf

/** Prints the screen's semantics when a test fails. */
class DumpOnFailure(private val rule: AndroidComposeTestRule<*, *>) : TestWatcher() {
    override fun failed(e: Throwable, description: Description) {
        println("=== ${description.methodName}: " + runCatching { rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }.getOrElse { it.toString() })
    }
}

/**
 * Robolectric gives each test a new Application, but lifecycle's factory keeps the first one it saw (a
 * static): dropped before the app starts, this test's view models read this test's permissions and services.
 */
fun forgetFirstApplication() =
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)

/** Waits for [condition], running what is posted to the main looper (Dispatchers.Main) meanwhile. */
fun ComposeTestRule.until(timeout: Long = 30_000, condition: () -> Boolean) =
    waitUntil(timeout) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Waits for [text] on the screen; on a timeout the failure lists the texts that are there. */
fun ComposeTestRule.await(text: String, timeout: Long = 30_000) = try {
    until(timeout) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    val shown = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
    throw AssertionError("\"$text\" is not shown; the screen shows: " + shown.flatMap { it.config[SemanticsProperties.Text] }.joinToString(" | "), e)
}

/** The first clickable node (not a text field) that shows [text], awaited: it may be drawn after a server answer. */
fun ComposeTestRule.button(text: String): SemanticsNodeInteraction {
    val matcher = hasText(text, substring = true) and hasClickAction() and !hasSetTextAction()
    until { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(matcher).onFirst()
}

/**
 * Waits for [text], then taps the first clickable node that shows just it (the wallet has a button on
 * the home screen and a tab), scrolled to where it scrolls.
 */
fun ComposeTestRule.tap(text: String) {
    await(text)
    val node = onAllNodes(hasText(text) and hasClickAction()).onFirst()
    // The tabs of the bottom bar do not scroll.
    runCatching { node.performScrollTo() }
    node.performClick()
}

/**
 * Home -> Where to? -> the pickup [from] typed and its search result chosen (or, with null, the
 * device's position) -> the destination [query] typed -> its search result [result] -> ride confirm.
 */
fun ComposeTestRule.openRideConfirm(query: String, result: String = query, from: String? = "Umayyad Square") {
    await("Where to?")
    button("Where to?").performClick()
    waitUntil(20_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
    fun pick(field: Int, text: String) {
        onAllNodes(hasSetTextAction())[field].performTextClearance()
        onAllNodes(hasSetTextAction())[field].performTextInput(text)
        button(text).performClick()
    }
    if (from != null) pick(0, from)
    onAllNodes(hasSetTextAction())[1].performTextInput(query)
    button(result).performClick()
    await("Pay with")
}

/** On ride confirm: Confirm (the chosen [type]), then the tracking screen. */
fun ComposeTestRule.confirmRide(type: String = "Standard") {
    button("Confirm $type").performScrollTo().performClick()
    await("Cancel Ride")
}

/** The MapLibre stand-in's map shown now (the last map view in the window). */
fun AndroidComposeTestRule<*, *>.shownMap(): MapLibreMap? {
    fun find(v: View): List<MapView> = if (v is MapView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList()
    val view = find(activity.window.decorView).lastOrNull { it.isAttachedToWindow } ?: return null
    return MapView::class.java.getDeclaredField("map").apply { isAccessible = true }.get(view) as MapLibreMap
}

/** The GeoJSON text the shown map's source [id] holds, or null. */
fun AndroidComposeTestRule<*, *>.mapSource(id: String): String? {
    val style = shownMap()?.let { MapLibreMap::class.java.getDeclaredField("style").apply { isAccessible = true }.get(it) as Style? } ?: return null
    val source = style.getSource(id) as? GeoJsonSource ?: return null
    return GeoJsonSource::class.java.getDeclaredField("geoJson").apply { isAccessible = true }.get(source) as String?
}
