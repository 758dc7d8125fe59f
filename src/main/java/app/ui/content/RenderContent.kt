@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package app.ui.content

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.OutlinedTextFieldLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.rider.ui.ComposerCalls

/**
 * Material 3's outlined text field layout at the plain [Modifier] (the one its decoration box
 * passes), with the slots, flags and padding that [ContentRenderer] captured, composed in
 * [composer]. A Kotlin caller cannot hand its change flags on, so the call computes its own.
 */
fun RenderContent(
    textField: Function2<Composer, Int, Unit>,
    placeholder: ComposableLambda,
    label: ComposableLambda,
    leading: ComposableLambda,
    trailing: ComposableLambda,
    prefix: ComposableLambda,
    suffix: ComposableLambda,
    singleLine: Boolean,
    animationProgress: Float,
    onLabelMeasured: Function1<Any?, Unit>,
    container: ComposableLambda,
    supporting: ComposableLambda,
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
    changed1: Int,
) = ComposerCalls.run(composer) {
    OutlinedTextFieldLayout(
        Modifier,
        textField as @Composable () -> Unit,
        placeholder as @Composable (Modifier) -> Unit,
        label as @Composable () -> Unit,
        leading as @Composable () -> Unit,
        trailing as @Composable () -> Unit,
        prefix as @Composable () -> Unit,
        suffix as @Composable () -> Unit,
        singleLine,
        animationProgress,
        onLabelMeasured,
        container as @Composable () -> Unit,
        supporting as @Composable () -> Unit,
        paddingValues,
    )
}
