/*
 * Lets code that holds a Composer and change flags, Java included, make Compose calls. The
 * Composer extensions and top-level functions give plain names to a few Composer operations and
 * forward the measure policies to ComposerCalls. ComposerCalls holds the size modifiers, an
 * ImageVector path helper and wrappers for the Material and foundation composables it covers. The
 * composable wrappers all pass through run, which invokes a composable lambda inside the given
 * Composer. Most of them resolve each argument against the default mask with given, using the
 * library or theme default when its bit is set or a nullable argument is null. Because those
 * fallbacks are read inside run, theme values and composition locals are the ones in force at the
 * caller's position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** The compiled-form screens' names for Composer calls: end(true) closes a node, end(false) a replace group. */
fun Composer.end(node: Boolean) = if (node) endNode() else endReplaceGroup()

fun Composer.isSkipping() = skipping

/**
 * The CompositionLocal map at the composer's current position, holding the values that a
 * composable called here would read.
 */
fun Composer.currentLocals() = currentCompositionLocalMap

/** The layout calls as the compiled-form screens make them, with the Composer passed in. */
fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int) =
    ComposerCalls.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed)

/**
 * The row counterpart of columnMeasurePolicy above: the composable measure policy, built inside
 * the given composer through ComposerCalls.
 */
fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int) =
    ComposerCalls.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed)

/**
 * Composer.materialize resolves any Modifier.composed elements in the chain against this
 * composition and returns the resulting chain.
 */
fun materializeModifier(composer: Composer, modifier: Modifier) = composer.materialize(modifier)

/**
 * The Compose calls that the screens written in compiled form make with a Composer in hand, its
 * `changed` flags and a default mask (bit n set: parameter n takes its default, whatever value
 * stands in its place). Kotlin source cannot call a composable with an explicit Composer, and
 * Java cannot name the JVM methods of those that take colours, sizes or text units; each
 * function here makes the real call inside the given Composer. The JVM names are plain, so Java
 * passes colours and text units as their raw long and sizes as float; for the same reason the
 * modifiers that take sizes are here for Java too.
 */
object ComposerCalls {

    // Dp is a value class, so without JvmName the JVM name would carry a mangled suffix. Java
    // passes the sizes as floats: padding(modifier, 8f, 4f) gives 8 dp left and right and 4 dp top
    // and bottom.
    @JvmStatic
    @JvmName("padding")
    fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

    /** ImageVector.Builder.addPath with the given fill and every other attribute at its default. */
    @JvmStatic
    fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder =
        builder.addPath(pathData, fill = fill)

    // As with padding, Java passes the size as a float: size(modifier, 24f) fixes both width and
    // height at 24 dp.
    @JvmStatic
    @JvmName("size")
    fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    /** Runs [content] in [composer] as one composable call. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> run(composer: Composer, content: @Composable () -> T): T =
        (content as (Composer, Int) -> T).invoke(composer, 0)

    // True when the bit for parameter number bit is clear, meaning the caller's value counts.
    // Example: default = 6, binary 110, makes given(0) true and given(1) and given(2) false, so
    // parameters 1 and 2 take their defaults.
    private fun Int.given(bit: Int) = this and (1 shl bit) == 0

    /** The composable content that the callers build by hand (a ComposableLambda or a content class). */
    @Suppress("UNCHECKED_CAST")
    private fun ((Composer, Int) -> Any?).content() = this as @Composable () -> Unit

    // The same unchecked cast as content, for slots that run inside a Row and receive its
    // RowScope, such as button content and app bar actions.
    @Suppress("UNCHECKED_CAST")
    private fun ((RowScope, Composer, Int) -> Any?).rowContent() = this as @Composable RowScope.() -> Unit

    // text is parameter 0 and is never defaulted; parameters 1 to 16 follow the mask. Example:
    // default = 0x10002 sets bits 1 and 16, so the modifier becomes plain Modifier and the style
    // becomes LocalTextStyle.current, whatever was passed.
    @JvmStatic
    @JvmName("Text")
    fun Text(
        text: String, modifier: Modifier? = null, color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null, letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null, textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified, overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null, style: TextStyle? = null,
        composer: Composer, changed: Int = 0, changed1: Int = 0, default: Int = 0,
    ) = run(composer) {
        // Named in full, so the call reaches material3 Text and not this wrapper. A null modifier
        // or style falls back even with its bit clear. The other nullable values, such as
        // fontWeight, pass through as null, material3's own default for them.
        androidx.compose.material3.Text(
            text = text,
            modifier = if (default.given(1) && modifier != null) modifier else Modifier,
            color = if (default.given(2)) color else Color.Unspecified,
            fontSize = if (default.given(3)) fontSize else TextUnit.Unspecified,
            fontStyle = if (default.given(4)) fontStyle else null,
            fontWeight = if (default.given(5)) fontWeight else null,
            fontFamily = if (default.given(6)) fontFamily else null,
            letterSpacing = if (default.given(7)) letterSpacing else TextUnit.Unspecified,
            textDecoration = if (default.given(8)) textDecoration else null,
            textAlign = if (default.given(9)) textAlign else null,
            lineHeight = if (default.given(10)) lineHeight else TextUnit.Unspecified,
            overflow = if (default.given(11)) overflow else TextOverflow.Clip,
            softWrap = if (default.given(12)) softWrap else true,
            maxLines = if (default.given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (default.given(14)) minLines else 1,
            onTextLayout = if (default.given(15)) onTextLayout else null,
            style = if (default.given(16) && style != null) style else LocalTextStyle.current,
        )
    }

    // Bits follow the parameter order: 0 image, 1 description, 2 modifier, 3 tint. The first two
    // are always used. Example: a tint of Color.Unspecified with bit 3 clear still falls back to
    // LocalContentColor.current, as does any tint with bit 3 set.
    @JvmStatic
    @JvmName("Icon")
    fun Icon(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = null,
        tint: Color = Color.Unspecified, composer: Composer, changed: Int = 0, default: Int = 0,
    ) = run(composer) {
        // This call resolves to material3 Icon because the wrapper needs a composer argument,
        // which the call does not give.
        Icon(
            imageVector,
            contentDescription,
            if (default.given(2) && modifier != null) modifier else Modifier,
            if (default.given(3) && tint.isSpecified) tint else LocalContentColor.current,
        )
    }

    // Spacer(modifier) gives no composer, so it reaches the foundation Spacer rather than this
    // wrapper. The same holds for Box below, which is called with no content.
    @JvmStatic
    fun Spacer(modifier: Modifier, composer: Composer, changed: Int = 0) = run(composer) { Spacer(modifier) }

    @JvmStatic
    fun Box(modifier: Modifier, composer: Composer, changed: Int) = run(composer) { Box(modifier) }

    // run returns what its content yields, which is how the measure policy built in the
    // composition reaches a Java caller. The two-argument call inside is the foundation function.
    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal,
        composer: Composer, changed: Int,
    ): MeasurePolicy = run(composer) { columnMeasurePolicy(verticalArrangement, horizontalAlignment) }

    @JvmStatic
    fun rowMeasurePolicy(
        horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical,
        composer: Composer, changed: Int,
    ): MeasurePolicy = run(composer) { rowMeasurePolicy(horizontalArrangement, verticalAlignment) }

    // Bits: 0 modifier, 1 thickness, 2 colour. An unspecified colour falls back the same as a set
    // bit, to the colour scheme's outlineVariant. Thickness with bit 1 set becomes 1 dp.
    @JvmStatic
    @JvmName("HorizontalDivider")
    fun HorizontalDivider(
        modifier: Modifier? = null, thickness: Dp = 1.dp, color: Color = Color.Unspecified,
        composer: Composer, changed: Int = 0, default: Int = 0,
    ) =
        run(composer) {
            HorizontalDivider(
                if (default.given(0) && modifier != null) modifier else Modifier,
                if (default.given(1)) thickness else 1.dp,
                if (default.given(2) && color.isSpecified) color else MaterialTheme.colorScheme.outlineVariant,
            )
        }

    /** The Surface without a click handler. */
    @JvmStatic
    @JvmName("Surface")
    fun Surface(
        modifier: Modifier?, shape: Shape?, color: Color, contentColor: Color, tonalElevation: Dp,
        shadowElevation: Dp, border: BorderStroke?, content: (Composer, Int) -> Any?,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        // The colour is settled first so that the content colour fallback follows it. With bit 2
        // set the surface takes colorScheme.surface, and unless bit 3 is clear, contentColorFor
        // picks the matching content colour for it.
        val surfaceColor = if (default.given(2)) color else MaterialTheme.colorScheme.surface
        // As with Icon, this named-argument call reaches material3 Surface because it gives no
        // composer.
        Surface(
            modifier = if (default.given(0) && modifier != null) modifier else Modifier,
            shape = if (default.given(1) && shape != null) shape else RectangleShape,
            color = surfaceColor,
            contentColor = if (default.given(3)) contentColor else contentColorFor(surfaceColor),
            tonalElevation = if (default.given(4)) tonalElevation else 0.dp,
            shadowElevation = if (default.given(5)) shadowElevation else 0.dp,
            border = if (default.given(6)) border else null,
            content = content.content(),
        )
    }

    /**
     * The clickable Surface in the shortened form that the callers use: click handler, modifier,
     * enabled, shape, colour, content colour, elevation, border, interaction source, content.
     */
    @JvmStatic
    @JvmName("Surface")
    fun Surface(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Color,
        contentColor: Color, tonalElevation: Dp, border: BorderStroke?,
        interactionSource: MutableInteractionSource?, content: (Composer, Int) -> Any?,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        // onClick is parameter 0, so every mask bit sits one higher than in the plain Surface:
        // colour is bit 4, content colour bit 5. Example: default = 0x30 sets bits 4 and 5, giving
        // colorScheme.surface and its content colour.
        val surfaceColor = if (default.given(4)) color else MaterialTheme.colorScheme.surface
        // No shadow elevation is passed, so this Surface keeps material3's default for it.
        Surface(
            onClick = onClick,
            modifier = if (default.given(1) && modifier != null) modifier else Modifier,
            enabled = if (default.given(2)) enabled else true,
            shape = if (default.given(3) && shape != null) shape else RectangleShape,
            color = surfaceColor,
            contentColor = if (default.given(5)) contentColor else contentColorFor(surfaceColor),
            tonalElevation = if (default.given(6)) tonalElevation else 0.dp,
            border = if (default.given(7)) border else null,
            interactionSource = if (default.given(8)) interactionSource else null,
            content = content.content(),
        )
    }

    // onClick and content are always used; bits 1 to 8 cover modifier through interactionSource. A
    // null elevation or border passed with its bit clear reaches Button as null, not as the
    // default.
    @JvmStatic
    fun Button(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: (RowScope, Composer, Int) -> Any?,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        Button(
            onClick = onClick,
            modifier = if (default.given(1) && modifier != null) modifier else Modifier,
            enabled = if (default.given(2)) enabled else true,
            shape = if (default.given(3) && shape != null) shape else ButtonDefaults.shape,
            colors = if (default.given(4) && colors != null) colors else ButtonDefaults.buttonColors(),
            elevation = if (default.given(5)) elevation else ButtonDefaults.buttonElevation(),
            border = if (default.given(6)) border else null,
            contentPadding = if (default.given(7) && contentPadding != null) contentPadding else ButtonDefaults.ContentPadding,
            interactionSource = if (default.given(8)) interactionSource else null,
            content = content.rowContent(),
        )
    }

    // Same bit layout as Button, but the fallbacks are the text-button ones: textShape,
    // textButtonColors, TextButtonContentPadding and no elevation.
    @JvmStatic
    fun TextButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: (RowScope, Composer, Int) -> Any?,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        TextButton(
            onClick = onClick,
            modifier = if (default.given(1) && modifier != null) modifier else Modifier,
            enabled = if (default.given(2)) enabled else true,
            shape = if (default.given(3) && shape != null) shape else ButtonDefaults.textShape,
            colors = if (default.given(4) && colors != null) colors else ButtonDefaults.textButtonColors(),
            elevation = if (default.given(5)) elevation else null,
            border = if (default.given(6)) border else null,
            contentPadding = if (default.given(7) && contentPadding != null) contentPadding else ButtonDefaults.TextButtonContentPadding,
            interactionSource = if (default.given(8)) interactionSource else null,
            content = content.rowContent(),
        )
    }

    /** ButtonDefaults.buttonColors with the container and content colours; the disabled ones keep their defaults. */
    @JvmStatic
    @JvmName("buttonColors")
    fun buttonColors(containerColor: Color, contentColor: Color, composer: Composer, default: Int): ButtonColors =
        run(composer) {
            // A set bit hands Color.Unspecified to buttonColors in place of that colour. Example:
            // default = 1 keeps the caller's content colour and unsets the container colour.
            ButtonDefaults.buttonColors(
                containerColor = if (default.given(0)) containerColor else Color.Unspecified,
                contentColor = if (default.given(1)) contentColor else Color.Unspecified,
            )
        }

    // selected and onClick are always used, and a null onClick is passed on as is. Bits 2 to 5
    // cover modifier, enabled, colours and interaction source.
    @JvmStatic
    fun RadioButton(
        selected: Boolean, onClick: (() -> Unit)?, modifier: Modifier?, enabled: Boolean,
        colors: RadioButtonColors?, interactionSource: MutableInteractionSource?,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = if (default.given(2) && modifier != null) modifier else Modifier,
            enabled = if (default.given(3)) enabled else true,
            colors = if (default.given(4) && colors != null) colors else RadioButtonDefaults.colors(),
            interactionSource = if (default.given(5)) interactionSource else null,
        )
    }

    // strokeCap arrives as the raw Int behind StrokeCap and is wrapped again before use. Colours
    // are taken as given while their bits are clear, even when unspecified, unlike Icon's tint.
    @JvmStatic
    @JvmName("CircularProgressIndicator")
    fun CircularProgressIndicator(
        modifier: Modifier?, color: Color, strokeWidth: Dp, trackColor: Color, strokeCap: Int,
        composer: Composer, changed: Int, default: Int,
    ) = run(composer) {
        CircularProgressIndicator(
            modifier = if (default.given(0) && modifier != null) modifier else Modifier,
            color = if (default.given(1)) color else ProgressIndicatorDefaults.circularColor,
            strokeWidth = if (default.given(2)) strokeWidth else ProgressIndicatorDefaults.CircularStrokeWidth,
            trackColor = if (default.given(3)) trackColor else ProgressIndicatorDefaults.circularIndeterminateTrackColor,
            strokeCap = if (default.given(4)) StrokeCap(strokeCap) else ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
        )
    }

    /**
     * The TopAppBar in the shortened form that the callers use: title, modifier, navigation icon,
     * actions, expanded height (0 takes the default), window insets, colours. Nulls take the
     * defaults.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @JvmName("TopAppBar")
    fun TopAppBar(
        title: (Composer, Int) -> Any?, modifier: Modifier?, navigationIcon: ((Composer, Int) -> Any?)?,
        actions: ((RowScope, Composer, Int) -> Any?)?, expandedHeight: Dp, windowInsets: WindowInsets?,
        colors: TopAppBarColors?, composer: Composer, changed: Int,
    ) = run(composer) {
        // With no mask here, the defaults come from nulls and sizes: any expandedHeight of 0 dp or
        // less takes TopAppBarExpandedHeight. A missing navigation icon or actions slot becomes an
        // empty composable.
        TopAppBar(
            title = title.content(),
            modifier = modifier ?: Modifier,
            navigationIcon = navigationIcon?.content() ?: {},
            actions = actions?.rowContent() ?: {},
            expandedHeight = if (expandedHeight > 0.dp) expandedHeight else TopAppBarDefaults.TopAppBarExpandedHeight,
            windowInsets = windowInsets ?: TopAppBarDefaults.windowInsets,
            colors = colors ?: TopAppBarDefaults.topAppBarColors(),
        )
    }

    /**
     * TopAppBarDefaults.topAppBarColors with the container, navigation icon and title colours (default
     * mask bits 0, 2 and 3); the scrolled container and action colours keep their defaults.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @JvmName("topAppBarColors")
    fun topAppBarColors(
        containerColor: Color, navigationIconContentColor: Color, titleContentColor: Color,
        composer: Composer, default: Int,
    ): TopAppBarColors = run(composer) {
        // A set bit passes Color.Unspecified in that colour's place. Example: default = 8 keeps
        // the container and navigation icon colours and unsets the title colour.
        TopAppBarDefaults.topAppBarColors(
            containerColor = if (default.given(0)) containerColor else Color.Unspecified,
            navigationIconContentColor = if (default.given(2)) navigationIconContentColor else Color.Unspecified,
            titleContentColor = if (default.given(3)) titleContentColor else Color.Unspecified,
        )
    }
}
