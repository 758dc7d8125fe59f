package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp

/**
 * One of the two colour schemes (AppTheme.lightColors, AppTheme.darkColors) that ThemedContent
 * provides through AppTheme.themeProvider.
 */
class ThemeScheme(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val textSecondary: Color,
    val divider: Color,
)

/** What AppTheme.rippleColors holds: primary as the packed Color value that its Java reader uses. */
class ThemeColors(@JvmField val primary: Long)

/** The app's colours: AppTheme itself, which screens read as LocalAppColors.current. */
val LocalAppColors: ProvidableCompositionLocal<AppTheme> = staticCompositionLocalOf { AppTheme }

/** The font family of the app's type scale. */
val brandFontFamily: FontFamily get() = AppTheme.appFontFamily

@Composable
fun primaryTextColor(): Color = AppTheme.textTint

/** Colours the login screen's title. */
val iconTint: Color @Composable get() = AppTheme.textTint

/** Colours the divider of the location list. */
val iconColor: Color @Composable get() = AppTheme.dividerColor

val spacing20: Dp get() = AppTheme.spacing20
