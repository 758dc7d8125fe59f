/*
 * Holds every argument of one RenderContent call so that invoking it with a Composer runs that
 * call again with the same values. The file-level suppression lets the class reach internal
 * Compose runtime members such as ComposableLambda and updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.PaddingValues

// Restarts RenderContent with the captured arguments and updated change flags.
class ContentRenderer(
    val textField: Function2<Composer, Int, Unit>,
    val placeholder: ComposableLambda,
    val label: ComposableLambda,
    val leading: ComposableLambda,
    val trailing: ComposableLambda,
    val prefix: ComposableLambda,
    val suffix: ComposableLambda,
    val singleLine: Boolean,
    val animationProgress: Float,
    val onLabelMeasured: Function1<Any?, Unit>,
    val container: ComposableLambda,
    val supporting: ComposableLambda,
    val paddingValues: PaddingValues,
    val changedFlags: Int,
    val changedFlags2: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored; both flag words come from the stored fields.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Setting the lowest bit of the first word (for example 4 becomes 5) forces the restarted
        // call to run.
        val change = updateChangedFlags(changedFlags or 1)
        // The second word gets no added bit.
        val change2 = updateChangedFlags(changedFlags2)
        // Arguments must stay in RenderContent's parameter order, with the composer and both flag
        // words last.
        RenderContent(textField, placeholder, label, leading, trailing, prefix, suffix, singleLine, animationProgress, onLabelMeasured, container, supporting, paddingValues, composer, change, change2)
    }
}
