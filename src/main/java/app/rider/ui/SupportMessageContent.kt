/*
 * Renders one support message inside a column padded 12dp horizontally and 8dp vertically. A bold
 * 11sp alert tag comes first when the message type is "alert", then the body at 15sp. The body is
 * drawn in the contrast colour when emphasized is true or the message is an alert, and in the
 * primary text colour otherwise. invoke runs the usual skip check and emits the column node by
 * hand. It pairs startReusableNode with end(true) and each replace group with end(false).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.rider.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import com.brirotix.rider.shared.api.SupportMessage

/**
 * stringResolver maps a string key to display text. Its result must be a String, because the alert
 * tag casts it.
 */
class SupportMessageContent(
    @JvmField val message: SupportMessage,
    @JvmField val stringResolver: (Any?) -> Any?,
    @JvmField val emphasized: Boolean
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // changedArg is read through Number, so any boxed numeric flags work. When the low two
        // bits equal 2 and the composer is skipping, nothing has changed and the earlier output is
        // kept.
        if (((changedArg as Number).toInt() and 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val paddedModifier = Modifier.padding(12.dp, 8.dp)
            val columnPolicy = ComposerCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocals()
            val columnMaterialized = composer.materialize(paddedModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is remembered in a slot and applied to the node only on
            // insertion or when it changes.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
            val message = this.message
            val messageType = message.type
            // The match is exact and case-sensitive. Each branch opens a replace group with its
            // own key, and the non-alert group is empty, so the composer can tell when the tag
            // must be added or dropped.
            if (messageType == "alert") {
                composer.startReplaceGroup(-1444957385)
                val alertTag = stringResolver.invoke("support.alertTag") as String
                val alertTagSize = 11.sp
                ComposerCalls.Text(alertTag, null, AppTheme.CONTRAST_COLOR, alertTagSize, null, FontWeight.Bold, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 200064, 0, 131026)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1444655538)
                composer.end(false)
            }
            val messageSize = 15.sp
            val messageColor: Color
            // When the message is neither emphasized nor an alert, the body uses the primary
            // colour, read through the composer inside this group. Any other combination uses the
            // constant contrast colour, which needs no composer read, so its group stays empty.
            if (!emphasized && messageType != "alert") {
                composer.startReplaceGroup(-462236641)
                messageColor = AppTheme.primaryTextColor(composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-462236999)
                composer.end(false)
                messageColor = AppTheme.CONTRAST_COLOR
            }
            ComposerCalls.Text(message.body, null, messageColor, messageSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 131058)
            // Closes the column node opened at the start of invoke.
            composer.end(true)
        }
        return Unit
    }
}
