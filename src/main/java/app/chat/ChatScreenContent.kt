/*
 * Renders one of four chat-screen pieces chosen by an integer variant, each branch casting two
 * untyped captured values to the types it needs. Variant 0, as built by AppScreenHost.RootContent
 * with a Boolean State and an AuthViewModel, shows a splash while that State is true and the main
 * content otherwise. Variant 1 and the fallback draw mic and send icons from vectors built once,
 * kept in shared caches and tinted from a State. Variant 2 wraps a callback in a remembered
 * PermissionChecker click handler.
 */
package app.chat

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import app.actions.PermissionChecker
import app.driver.RiderScreen
import app.favorites.AuthViewModel
import app.favorites.LocalizedStrings
import app.icons.IconCache
import app.support.AppRoot
import app.theme.AppTheme
import app.ui.content.ButtonContents

/**
 * Composable content used by the chat screen; [variant] selects which one is shown.
 */
class ChatScreenContent
/**
 * The arguments are typed Any, so a value of the wrong type for the chosen variant only fails when
 * invoke() casts it, with a ClassCastException.
 */
constructor(private val variant: Int, private val capturedFirst: Any, private val capturedSecond: Any) {
    // Takes the same three values in reverse order, requires the first captured value to be a
    // State, and passes them to the primary constructor.
    constructor(capturedSecond: Any, capturedFirst: State<*>, variant: Int) : this(
        variant, capturedFirst, capturedSecond,
    )

    @Composable
    operator fun invoke() {
        // Any variant other than 0, 1 or 2 falls through to the send icon.
        when (variant) {
            0 -> {
                // Reading the State's value here ties this composition to it, so a change swaps
                // between the splash column and the main content on recomposition.
                if ((capturedFirst as State<Boolean>).value) {
                    Box(
                        modifier =
                        Modifier
                            .fillMaxSize()
                            .background(AppTheme.secondaryTint(), RectangleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Stacks RiderScreen, a 32 dp gap and a thin spinner from the top of the
                        // column, while the box centers the column as a whole.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            RiderScreen(Modifier)
                            Spacer(Modifier.height(32.dp))
                            CircularProgressIndicator(
                                color = AppTheme.dividerDark,
                                strokeWidth = 2.dp,
                            )
                        }
                    }
                } else {
                    // Here the second captured value must be the AuthViewModel.
                    AppRoot.MainContent(capturedSecond as AuthViewModel)
                }
            }
            1 -> {
                // Built once on first use and stored in IconCache.mic, so later compositions
                // reuse the same vector.
                var mic: ImageVector? = IconCache.mic
                if (mic == null) {
                    mic =
                        ImageVector.Builder(name = "Filled.Mic", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false).apply {
                            addPath(
                                pathData = PathBuilder().apply {
                                    // The first subpath is the capsule, 6 units wide (x 9 to 15)
                                    // and running from y 2 to y 14.
                                    moveTo(12.0f, 14.0f)
                                    curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                                    lineTo(15.0f, 5.0f)
                                    curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                                    reflectiveCurveTo(9.0f, 3.34f, 9.0f, 5.0f)
                                    verticalLineToRelative(6.0f)
                                    curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                                    close()
                                    // The second subpath is the holder: a band curving under the
                                    // capsule from (17.3, 11) to (6.7, 11) and back, plus a
                                    // 2-unit-wide stem from y 17.72 down to 21.
                                    moveTo(17.3f, 11.0f)
                                    curveToRelative(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
                                    reflectiveCurveTo(6.7f, 14.0f, 6.7f, 11.0f)
                                    lineTo(5.0f, 11.0f)
                                    curveToRelative(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
                                    lineTo(11.0f, 21.0f)
                                    horizontalLineToRelative(2.0f)
                                    verticalLineToRelative(-3.28f)
                                    curveToRelative(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
                                    horizontalLineToRelative(-1.7f)
                                    close()
                                }.nodes,
                                fill = SolidColor(Color.Black),
                            )
                        }.build().also { IconCache.mic = it }
                    }
                // Here the second captured value is a language code, looked up with a fixed key to
                // get the icon's accessibility text.
                val contentDescription = LocalizedStrings.translate(capturedSecond as String, "voice.searchByVoice")
                val tint =
                    if ((capturedFirst as State<Boolean>).value) {
                    AppTheme.surfaceLight
                } else {
                    AppTheme.hoverColor()
                }
                // A true State gives a 20 dp icon in surfaceLight, and false gives a smaller 17 dp
                // icon in the hover color.
                Icon(
                    imageVector = mic,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(if (capturedFirst.value) 20.dp else 17.dp),
                    tint = tint,
                )
            }
            2 -> {
                // Here the first captured value is the Context and the second is the click
                // callback.
                val context = capturedFirst as Context
                val onClick = capturedSecond as () -> Unit
                // Because remember is keyed on both values, one PermissionChecker is kept across
                // recompositions and a new one is built only when the context or the callback
                // changes.
                IconButton(
                    onClick = remember(context, onClick) { PermissionChecker(8, context, onClick) },
                    content = ButtonContents.iconButtonContent,
                )
            }
            else -> {
                // Cached like the mic icon, but in AppRoot.sendIcon.
                var send: ImageVector? = AppRoot.sendIcon
                if (send == null) {
                    send =
                        ImageVector.Builder(name = "Filled.Send", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false).apply {
                            // Arrow outline: the tip is at (23, 12) and the back corners are at x
                            // 2.01, with the back notched inward to (17, 12) between (2, 10) and
                            // (2, 14).
                            addPath(
                                pathData =
                                listOf(
                                    PathNode.MoveTo(2.01f, 21.0f),
                                    PathNode.LineTo(23.0f, 12.0f),
                                    PathNode.LineTo(2.01f, 3.0f),
                                    PathNode.LineTo(2.0f, 10.0f),
                                    PathNode.RelativeLineTo(15.0f, 2.0f),
                                    PathNode.RelativeLineTo(-15.0f, 2.0f),
                                    PathNode.Close,
                                ),
                                fill = SolidColor(Color.Black),
                            )
                        }.build().also { AppRoot.sendIcon = it }
                    }
                // Here the second captured value is a String-to-String lookup, called with a fixed
                // key to get the accessibility text.
                val contentDescription = (capturedSecond as Function1<String, String>).invoke("support.send")
                // Blank text, such as "" or "  ", gives rippleTint, and any other text, such as
                // "hi", gives surfaceLight.
                val tint =
                    if ((capturedFirst as State<String>).value.isNullOrBlank()) {
                    AppTheme.rippleTint()
                } else {
                    AppTheme.surfaceLight
                }
                // Without a size modifier the icon takes the vector's 24 dp default size, unlike
                // the mic's 20 or 17 dp.
                Icon(imageVector = send, contentDescription = contentDescription, tint = tint)
            }
        }
    }
}
