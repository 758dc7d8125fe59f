package app.rider.ui

import app.rider.i18n.Strings
import app.theme.AppTheme

/**
 * Button label content: a progress indicator while [isLoading] is set, otherwise the localized text.
 */
class RatingButtonContent(
    val strings: Strings,
    val isLoading: J.c0_2,
    val rating: J.c0_2,
    val kind: Int,
) : c4.f {
    override fun b(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as J.p_2
        val flags = changedArg as Int
        // pass is true only when bit 4 is set and bit 0 is clear. For example, flags of 18 gives
        // 16 (true), and flags of 17 gives 17 (false).
        val pass = (flags and 0x11) == 16
        when (kind) {
            0 -> {
                if (pass && composer.C()) { composer.Q(); return P3.z_2.a }
                if (isLoading.value as Boolean) {
                    composer.V(-1667426610)
                    G.Y0_2.a(androidx.compose.foundation.layout.c_2.j(V.l_2.a, 20f), AppTheme.onBrand, 0.0f, 0L, 0, composer, 54, 28)
                    composer.q(false)
                } else {
                    composer.V(-1667271703)
                    val buttonText = strings.get("rating.submit")
                    val textSize = AppTheme.bodyTextSize
                    // A rating above 0 uses onBrand. A rating of 0 or below gives the muted color.
                    val textColor = if ((rating.value as Number).toInt() > 0) {
                        // Every V(...) is matched by a q(false), even when nothing is emitted in
                        // between.
                        composer.V(-885061632)
                        composer.q(false)
                        AppTheme.onBrand
                    } else {
                        composer.V(-885061273)
                        val muted = AppTheme.textMuted(composer)
                        composer.q(false)
                        muted
                    }
                    G.A1_2.b(buttonText, null, textColor, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                    composer.q(false)
                }
                return P3.z_2.a
            }
            else -> {
                if (pass && composer.C()) { composer.Q(); return P3.z_2.a }
                if (isLoading.value as Boolean) {
                    composer.V(1944416548)
                    G.Y0_2.a(androidx.compose.foundation.layout.c_2.j(V.l_2.a, 24f), AppTheme.onBrand, 2f, 0L, 0, composer, 438, 24)
                    composer.q(false)
                } else {
                    composer.V(1944699237)
                    // In this kind, rating holds a RideOption?, while kind 0 reads it as a Number.
                    val option = rating.value as RideOption?
                    val buttonText = String.format(strings.get("ride.confirmRide"), option?.label ?: "")
                    G.A1_2.b(buttonText, null, AppTheme.onBrand, e4.a_2.A(18), null, I0.y_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 0x1ffd2)
                    composer.q(false)
                }
                return P3.z_2.a
            }
        }
    }
}
