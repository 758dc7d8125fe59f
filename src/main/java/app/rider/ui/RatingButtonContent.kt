/*
 * Supplies the inner content of a button for two call sites, chosen by kind. Kind 0 shows a
 * submit-rating label, and any other kind shows a confirm-ride label built from the selected
 * option. Both branches read isLoading first and draw a progress indicator instead of text while
 * it is true. Each choice sits in its own replaceable group with a distinct key, so switching
 * between indicator and text replaces that part of the composition.
 */
package app.rider.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel as Strings
import app.theme.AppTheme

/**
 * Button label content: a progress indicator while [isLoading] is set, otherwise the localized text.
 */
class RatingButtonContent(
    val strings: Strings,
    val isLoading: MutableState<*>,
    val rating: MutableState<*>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val flags = changedArg as Int
        // The body is skipped only when this masked test holds and the composer also reports that
        // it may skip; otherwise everything below recomposes.
        val pass = (flags and 0x11) == 16
        when (kind) {
            0 -> {
                if (pass && composer.skipping) { composer.skipToGroupEnd(); return Unit }
                if (isLoading.value as Boolean) {
                    composer.startReplaceGroup(-1667426610)
                    ComposerCalls.CircularProgressIndicator(Modifier.size(20.dp), AppTheme.onBrand, 0.dp, Color.Unspecified, 0, composer, 54, 28)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1667271703)
                    val buttonText = strings.get("rating.submit")
                    val textSize = AppTheme.bodyTextSize
                    // rating is read as a Number, so any numeric type works here. A value above
                    // zero, such as 3, picks onBrand, while 0 or a negative value picks the muted
                    // text color.
                    val textColor = if ((rating.value as Number).toInt() > 0) {
                        // Every startReplaceGroup is matched by an endReplaceGroup, even when nothing is emitted in
                        // between.
                        composer.startReplaceGroup(-885061632)
                        composer.endReplaceGroup()
                        AppTheme.onBrand
                    } else {
                        composer.startReplaceGroup(-885061273)
                        // textMuted takes the composer, so it is read inside its own group, unlike
                        // onBrand, which is read as a plain property.
                        val muted = AppTheme.textMuted(composer)
                        composer.endReplaceGroup()
                        muted
                    }
                    ComposerCalls.Text(buttonText, null, textColor, textSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                    composer.endReplaceGroup()
                }
                return Unit
            }
            else -> {
                if (pass && composer.skipping) { composer.skipToGroupEnd(); return Unit }
                if (isLoading.value as Boolean) {
                    composer.startReplaceGroup(1944416548)
                    ComposerCalls.CircularProgressIndicator(Modifier.size(24.dp), AppTheme.onBrand, 2.dp, Color.Unspecified, 0, composer, 438, 24)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1944699237)
                    // In this branch rating holds a RideOption rather than a number. A null option
                    // supplies an empty string as the name argument, so the format string is still
                    // filled.
                    val option = rating.value as RideOption?
                    val buttonText = String.format(strings.translate("ride.confirmRide"), option?.name ?: "")
                    ComposerCalls.Text(buttonText, null, AppTheme.onBrand, 18.sp, null, FontWeight.Bold, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 200064, 0, 0x1ffd2)
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
