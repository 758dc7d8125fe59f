@file:JvmName("ComposerCalls")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The classes of this app that are composable lambdas get the Composer passed to them, as compiled
 * Compose code does. This runs a composable in the composition that composer is building, as a
 * composable lambda called with that composer.
 */
fun Composer.runComposable(changed: Int = 0, content: @Composable () -> Unit) {
    content.unchecked<(Composer, Int) -> Unit>()(this, changed)
}

/**
 * The same object under the function type that its use needs: a composable lambda built as a
 * class is a plain function object of the compiled shape (a ComposableLambda, or a class with
 * Composer and changed parameters), which Kotlin only sees as such.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.unchecked(): T = this as T

/**
 * Material3 Text in its compiled shape (colours and sizes packed in longs, then the composer, the
 * changed flags and the mask of defaulted parameters), for the Java composables: the library's own
 * JVM name, Text--4IGK_g, cannot be written in Java.
 */
fun Text(
    text: String,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textDecoration: TextDecoration?,
    textAlign: TextAlign?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // A set bit in defaults means the argument was left out and the parameter keeps Text's default.
    fun given(index: Int) = defaults and (1 shl index) == 0
    composer.runComposable(changed) {
        Text(
            text,
            if (given(1) && modifier != null) modifier else Modifier,
            if (given(2)) Color(color.toULong()) else Color.Unspecified,
            if (given(3)) TextUnit(fontSize) else TextUnit.Unspecified,
            if (given(4)) fontStyle else null,
            if (given(5)) fontWeight else null,
            if (given(6)) fontFamily else null,
            if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
            if (given(8)) textDecoration else null,
            if (given(9)) textAlign else null,
            if (given(10)) TextUnit(lineHeight) else TextUnit.Unspecified,
            if (given(11)) TextOverflow(overflow) else TextOverflow.Clip,
            if (given(12)) softWrap else true,
            if (given(13)) maxLines else Int.MAX_VALUE,
            if (given(14)) minLines else 1,
            if (given(15)) onTextLayout else null,
            if (given(16) && style != null) style else LocalTextStyle.current,
        )
    }
}

/** Modifier.padding(horizontal, vertical) in dp, for the Java composables (padding-VpY3zN4). */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)
