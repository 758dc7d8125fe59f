/*
 * Each alias is a getter, so it reads the current AppTheme value on every access instead of
 * keeping a copy. The last group is @Composable and can only be read during composition.
 */
package app.rider.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTheme

// The names the account and button contents use for AppTheme's values.

val ButtonCornerRadius: Dp get() = AppTheme.buttonCornerRadius
val ButtonHeight: Dp get() = AppTheme.buttonHeight
val ButtonTextColor: Color get() = AppTheme.onPrimaryColor
val ButtonTextSize: TextUnit get() = AppTheme.buttonFontSize
/**
 * CancelTextColor and ErrorColor both read errorRed, so they always give the same colour.
 */
val CancelTextColor: Color get() = AppTheme.errorRed
val GradientStart: Color get() = AppTheme.gradientStart
val GradientEnd: Color get() = AppTheme.gradientEnd
val OnGradientColor: Color get() = AppTheme.gradientButtonText
val ItemSpacing: Dp get() = AppTheme.ItemSpacing
val ErrorColor: Color get() = AppTheme.errorRed
val bodyFontSize: TextUnit get() = AppTheme.bodyFontSize
val cornerRadius: Dp get() = AppTheme.cornerRadius
val paddingLarge: Dp get() = AppTheme.spacingLarge
val spacingMedium: Dp get() = AppTheme.spacingMedium
val spacingSmall: Dp get() = AppTheme.spacingSmall

val LocalAppColors get() = app.theme.LocalAppColors

val dividerColor: Color @Composable get() = AppTheme.dividerColor
val iconTint: Color @Composable get() = AppTheme.iconTint
/**
 * inputTextColor and primaryTextColor both read textTint, so they always match.
 */
val inputTextColor: Color @Composable get() = AppTheme.textTint
val primaryTextColor: Color @Composable get() = AppTheme.textTint
val secondaryBackground: Color @Composable get() = AppTheme.surfaceVariantTint
