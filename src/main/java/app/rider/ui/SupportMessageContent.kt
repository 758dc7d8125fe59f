package app.rider.ui

import androidx.compose.foundation.layout.PaddingKt
import app.cache.CreditIconCache
import app.concurrency.Unit
import app.ui.content.TextKt
import app.interop.Composer
import app.interop.ComposerHelpersKt
import app.keyhash.CompositeKeyHash
import app.layout.Arrangement
import app.layout.ColumnPolicyFactory
import app.modifier.Alignment
import app.modifier.ModifierCompanion
import app.modifier.ModifierMaterializer
import app.node.ComposeUiNodeSetters
import app.render.Function1
import app.render.Function2
import app.text.FontFamily
import app.theme.AppTheme
import com.brirotix.rider.shared.api.SupportMessage

/**
 * Body of one support message inside a column padded 12 and 8. Alert messages get a bold localized
 * tag above the text. Emphasized or alert messages draw their text in the contrast color; all
 * others use the primary text color.
 */
class SupportMessageContent(
    @JvmField val message: SupportMessage,
    @JvmField val stringResolver: Function1,
    @JvmField val emphasized: Boolean
) : Function2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        if (((o1 as Number).toInt() and 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val paddedModifier = PaddingKt.h(ModifierCompanion.INSTANCE, 12f, 8f)
            val columnPolicy = ColumnPolicyFactory.create(Arrangement.TOP, Alignment.START, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocals()
            val columnMaterialized = ModifierMaterializer.materialize(composer, paddedModifier)
            val nodeFactory = ComposeUiNodeSetters.CONSTRUCTOR
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, columnPolicy)
            ComposerHelpersKt.update(composer, ComposeUiNodeSetters.SET_LOCALS, columnLocals)
            val setKeyHash = ComposeUiNodeSetters.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                CompositeKeyHash.store(columnHash, composer, columnHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, ComposeUiNodeSetters.SET_MODIFIER, columnMaterialized)
            val message = this.message
            val messageType = message.type
            // The type match is exact and case-sensitive. Only "alert" adds the tag, and the else
            // branch opens an empty group under a separate key.
            if (messageType == "alert") {
                composer.startReplaceGroup(-1444957385)
                // The resolver result is cast to String, so a non-String result throws here.
                val alertTag = stringResolver.invoke("support.alertTag") as String
                val alertTagSize = CreditIconCache.sp(11)
                TextKt.text(alertTag, null, AppTheme.CONTRAST_COLOR, alertTagSize, null, FontFamily.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1444655538)
                composer.end(false)
            }
            val messageSize = CreditIconCache.sp(15)
            val messageColor: Long
            // primaryTextColor takes the composer, so it is read inside this group. The contrast
            // color is a constant and can be assigned after the empty group closes.
            if (!emphasized && messageType != "alert") {
                composer.startReplaceGroup(-462236641)
                messageColor = AppTheme.primaryTextColor(composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-462236999)
                composer.end(false)
                messageColor = AppTheme.CONTRAST_COLOR
            }
            TextKt.text(message.text, null, messageColor, messageSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            composer.end(true)
        }
        return Unit.INSTANCE
    }
}
