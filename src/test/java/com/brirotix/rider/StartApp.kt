/*
 * Launches MainActivity under Robolectric with native graphics on a 360 by 640 dp xhdpi screen. It
 * waits until no indeterminate progress indicator is left, prints every text in the unmerged
 * semantics tree, and saves a PNG of the window. The wait comes first so that both the printed
 * texts and the picture show the screen after loading. The pixel copy is requested on the UI
 * thread, and the main looper is then idled so the copy finishes before the bitmap is written.
 */
package com.brirotix.rider

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (not one of the tests: surefire runs only *Test classes): launches
 * MainActivity, waits for the splash to end, prints the text on the screen and writes its picture
 * to target/screenshots/start.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitUntil(30_000) { rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        // The unmerged tree keeps texts that are merged into a parent node as separate entries;
        // each node's Text is a list, so it is flattened into one line per text.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it) }
        val window = rule.activity.window
        // The bitmap is sized from the decor view, so at xhdpi (2 px per dp) a full 360x640 dp
        // window gives 720x1280 pixels.
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper())) }
        // PixelCopy posts its result to the main-looper handler, and idling the looper runs that
        // before compress reads the bitmap.
        shadowOf(Looper.getMainLooper()).idle()
        File("target/screenshots").mkdirs()
        File("target/screenshots/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("target/screenshots/start.png")
    }
}
