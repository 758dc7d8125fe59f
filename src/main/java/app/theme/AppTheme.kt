/*
 * Gathers the app's colours, spacing, radii, text sizes and font families in one object, and
 * resolves the colours that follow light or dark mode. ThemedContent turns themeMode, or the
 * system night flag, into lightColors or darkColors and provides that scheme through themeProvider
 * around its content. The mode-following getters, and the functions that take a Composer, read the
 * provided scheme. They give dark values only inside a ThemedContent that chose darkColors, and
 * with no provider above them they see lightColors. Most other members are aliases that read a few
 * base values, and the Long fields at the end hand packed values to Java callers.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.text.font.Font
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.rider.ui.OfflineTilesLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brirotix.rider.R

// --- App Theme Manager (central place for colors/spacing) ---
object AppTheme {
    /**
     * The first argument is the isDark flag that the getters below test; of the remaining colours,
     * this object reads only the scheme's background and onSurface, through backgroundTone and
     * accentTone.
     */
    val lightColors: ThemeScheme = ThemeScheme(
        false,
        Color(0xFFF4F6F9),
        Color(0xFFFFFFFF),
        Color(0xFF0A0E17),
        Color(0xFF4B5563),
        Color(0xFFE5E7EB),
    )
    /**
     * The other getters ignore this scheme's colours and pick a dark or light val by its flag
     * alone, so editing a colour here changes only the background and onSurface reads.
     */
    val darkColors: ThemeScheme = ThemeScheme(
        true,
        Color(0xFF0B0C10),
        Color(0xFF15171C),
        Color(0xFFFFFFFF),
        Color(0xFFC0C0C0),
        Color(0xFF2A2D33),
    )

    /**
     * One resource per weight from Normal to Bold; the array spread only turns the four Font
     * values into the list FontFamily takes.
     */
    val appFontFamily: FontFamily = FontFamily(
        listOf(
            *arrayOf<Font>(
                Font(R.drawable.shape_rounded_corner, FontWeight.Normal),
                Font(R.drawable.shape_circle_soft, FontWeight.Medium),
                Font(R.drawable.shape_sharp_card, FontWeight.SemiBold),
                Font(R.drawable.shape_pill_surface, FontWeight.Bold),
            )
        )
    )

    /**
     * Built like appFontFamily, over a second set of four resources.
     */
    val altFontFamily = FontFamily(
        listOf(
            *arrayOf<Font>(
                Font(R.drawable.shape_circle_outline, FontWeight.Normal),
                Font(R.drawable.shape_rounded_outline, FontWeight.Medium),
                Font(R.drawable.shape_diamond, FontWeight.SemiBold),
                Font(R.drawable.shape_ellipse_surface, FontWeight.Bold),
            )
        )
    )

    // --- Colors for light and dark themes ---
    val primaryLight = Color(0xFF25D366)
    val secondaryLight = Color(0xFF00A884)
    val accentSoft = Color(0xFF075E54)
    /**
     * Several vals here share one colour value but are separate, so changing primaryVariant, for
     * example, leaves secondaryLight, accentGreen and brandGreen as they are.
     */
    val primaryVariant = Color(0xFF00A884)
    val secondaryVariant = Color(0xFF00A884)
    val accentRed = Color(0xFFFF5252)
    val surfaceLight = Color(0xFFFFFFFF)
    val primaryDark = Color(0xFF25D366)
    val secondaryDark = Color(0xFF075E54)

    /**
     * The composable getters below read themeProvider.current, so they follow the scheme that
     * ThemedContent supplies through themeProvider.
     */
    val themeProvider: ProvidableCompositionLocal<ThemeScheme> = compositionLocalOf(structuralEqualityPolicy()) { lightColors }

    val backgroundLight = Color(0xFFF0F2F5)
    val surfaceDark = Color(0xFF1F2C34)
    val accentGreen = Color(0xFF00A884)
    val accentGreenLight = Color(0xFF21C063)
    val highlightLight = Color(0xFFD9FDD3)
    val highlightDark = Color(0xFF0A332C)
    val textSecondaryLight = Color(0xFF54656F)
    val textSecondaryDark = Color(0xFF8696A0)
    val textPrimaryLight = Color(0xFF111B21)
    val textPrimaryDark = Color(0xFFE9EDEF)
    /**
     * Declared with get() and no backing field, so the Java-only Long field of the same name near
     * the end of this object does not clash with it; iconSizeNarrow is set up the same way.
     */
    val onPrimaryColor get() = Color(0xFFFFFFFF)
    private val offWhite = Color(0xFFFAFAFA)
    val lightTextPrimary = Color(0xFF0A0E17)
    val lightTextSecondary = Color(0xFF4B5563)
    val lightTextHint = Color(0xFF9CA3AF)
    val lightBackground = Color(0xFFF4F6F9)
    val lightSurface = Color(0xFFFFFFFF)
    val lightSurfaceVariant = Color(0xFFF3F4F6)
    val lightDivider = Color(0xFFE5E7EB)
    val lightOutline = Color(0xFFE5E7EB)
    val lightSurfaceHigh = Color(0xFFF0F1F3)
    val brandGreen = Color(0xFF00A884)
    val errorRed = Color(0xFFFF5252)
    val warningColor = Color(0xFFF59E0B)
    val successColor = Color(0xFF16A34A)
    val warningYellow = Color(0xFFFBBF24)
    val darkTextPrimary = Color(0xFFF3F4F6)
    val darkTextSecondary = Color(0xFF9CA3AF)
    val darkTextHint = Color(0xFF6B7280)
    val darkBackground = Color(0xFF0B0C10)
    val darkSurface = Color(0xFF15171C)
    val darkSurfaceVariant = Color(0xFF1F2128)
    val darkDivider = Color(0xFF2A2D33)
    val darkSurfaceHigh = Color(0xFF33373F)
    /**
     * darkPrimary and darkSecondary are private and read only by textFieldColors.
     */
    private val darkPrimary = Color(0xFF25D366)
    private val darkSecondary = Color(0xFF00A884)
    private val deepTeal = Color(0xFF128C7E)

    /**
     * Reading themeProvider.current subscribes the calling composable, so it recomposes when
     * ThemedContent provides another scheme; structuralEqualityPolicy skips that when the new
     * scheme equals the old one.
     */
    val secondaryTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkTextSecondary else lightTextSecondary

    /**
     * Unlike its neighbours, this returns the scheme's own background, while backgroundTint picks
     * lightBackground or darkBackground by the flag; the two agree only while those vals match the
     * schemes' background arguments.
     */
    val backgroundTone: Color
        @Composable
        get() = themeProvider.current.background

    val surfaceTone: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkSurface else lightSurface

    val backgroundTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkBackground else lightBackground

    /**
     * onSurfaceTint() and accentTone(composer) read this same slot of the scheme.
     */
    val accentTone: Color
        @Composable
        get() = themeProvider.current.onSurface

    val iconTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkTextHint else lightTextHint

    /**
     * Light mode uses lightOutline, not lightDivider; the two hold equal values, so the difference
     * shows only if one of them is edited.
     */
    val dividerColor: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkDivider else lightOutline

    val textTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkTextPrimary else lightTextPrimary

    val pressedTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkSurfaceHigh else lightSurfaceHigh

    val surfaceVariantTint: Color
        @Composable
        get() = if (themeProvider.current.isDark) darkSurfaceVariant else lightSurfaceVariant

    // ----------------- SPACING -----------------

    val spacingSmall = 4.dp

    val spacing8 = 8.dp
    val spacing12 = 12.dp
    val spacing16 = 16.dp
    val spacing20 = 20.dp
    val spacing24 = 24.dp
    val spacing54 = 54.dp

    /**
     * These are aliases, so changing spacing8 through spacing20 also changes them. sectionSpacing
     * follows spacingLarge and resolves to 12.dp.
     */
    val spacingMedium = spacing8
    /**
     * Object initializers run top to bottom, so an alias must come after the val it reads; a val
     * declared later would still hold its uninitialised default at this point.
     */
    val spacingLarge = spacing12
    val spacingXLarge = spacing16
    val spacingXXLarge = spacing20

    val spacing28 = 28.dp

    val maxLength = 9999f

    // ----------------- TEXT SIZE -----------------
    val iconSizeSmall = 34.sp
    val iconSizeLarge = 42.sp

    /**
     * iconSizeSmall and iconSizeBig are both 34.sp, and iconSizeMedium and iconSizeMed are both
     * 26.sp, yet each is a separate val.
     */
    val iconSizeMedium = 26.sp

    val iconSizeBig = 34.sp

    val iconSizeRegular = 22.sp
    val iconSizeHuge = 30.sp
    val iconSizeTiny = 18.sp
    val iconSizeMed = 26.sp
    val iconSizeMini = 16.sp
    val iconSizeStd = 24.sp
    val iconSizeCompact = 15.sp
    val iconSizeWide = 22.sp
    val iconSizeNarrow get() = 13.sp
    val iconSizeFull = 18.sp
    val iconSizeHalf = 11.sp
    val iconSizeQuarter = 16.sp

    val defaultStroke = 6f
    val sectionSpacing = spacingLarge
    val itemSpacing = spacingSmall

    // Tier colors
    fun tierColor(key: String): Color {
        // Matching ignores case, so "Premium" and "PREMIUM" both give secondaryLight; a key
        // outside the list, such as "economy", falls to primaryLight, the same colour as
        // "standard" and "extra comfort".
        return when (key.lowercase()) {
            "xl" -> accentSoft
            "premium" -> secondaryLight
            "standard" -> primaryLight
            "wait & save" -> accentSoft
            "priority pickup" -> secondaryLight
            "extra comfort" -> primaryLight
            else -> primaryLight
        }
    }

    @JvmStatic
    @Composable
    fun ThemedContent(
        themeMode: String,
        content: @Composable () -> Unit,
    ) {
        // Masking uiMode keeps only the night bits, so other flags packed into uiMode do not
        // affect the test.
        val systemIsDark = (LocalConfiguration.current.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Only the exact lowercase strings "light" and "dark" force a mode; "Dark" or any other
        // value follows the system setting.
        val isDark = when (themeMode) {
            "light" -> false
            "dark" -> true
            else -> systemIsDark
        }
        val colorScheme = if (isDark) darkColors else lightColors
        // Everything composed inside sees colorScheme through themeProvider; content is passed
        // wrapped in an OfflineTilesLambda together with isDark and cast to a composable lambda.
        CompositionLocalProvider(themeProvider provides colorScheme, OfflineTilesLambda(isDark, content, 1) as @Composable () -> Unit)
    }

    /**
     * Only the named slots are set, and every other ColorScheme slot keeps lightColorScheme's
     * default; this scheme is fixed and does not follow themeMode.
     */
    val buttonColors: ColorScheme = lightColorScheme(
        primary = primaryLight,
        onPrimary = Color(0xFF0B141A),
        secondary = secondaryLight,
        onSecondary = onPrimaryColor,
        background = lightBackground,
        onBackground = lightTextPrimary,
        surface = lightSurface,
        onSurface = lightTextPrimary,
        error = errorRed,
        outline = lightOutline,
    )

    // Material's dark defaults, for the slots below that the app does not set itself.
    private val darkTokens = darkColorScheme()

    /**
     * Arguments are positional, so each colour lands in the ColorScheme slot at its place in the
     * list, and inserting or removing one shifts every slot after it; the slots not set from this
     * object come from darkTokens.
     */
    val textFieldColors: ColorScheme = ColorScheme(
        darkPrimary,
        Color(0xFF0B0C10),
        darkTokens.primaryContainer,
        darkTokens.onPrimaryContainer,
        darkTokens.inversePrimary,
        darkSecondary,
        Color(0xFF0B0C10),
        darkTokens.secondaryContainer,
        darkTokens.onSecondaryContainer,
        darkTokens.tertiary,
        darkTokens.onTertiary,
        darkTokens.tertiaryContainer,
        darkTokens.onTertiaryContainer,
        darkBackground,
        darkTextPrimary,
        darkSurface,
        darkTextPrimary,
        darkTokens.surfaceVariant,
        darkTokens.onSurfaceVariant,
        darkPrimary,
        darkTokens.inverseSurface,
        darkTokens.inverseOnSurface,
        Color(0xFFFF5252),
        darkTokens.onError,
        darkTokens.errorContainer,
        darkTokens.onErrorContainer,
        darkDivider,
        darkTokens.outlineVariant,
        darkTokens.scrim,
        darkTokens.surfaceBright,
        darkTokens.surfaceDim,
        darkTokens.surfaceContainer,
        darkTokens.surfaceContainerHigh,
        darkTokens.surfaceContainerHighest,
        darkTokens.surfaceContainerLow,
        darkTokens.surfaceContainerLowest
    )

    // ----------------- NAMES THE SCREENS USE -----------------
    // The screens name the same values in several ways. Each name below reads the member it
    // repeats, so the values above stay the one place to change them.

    /** The same CompositionLocal as themeProvider, under the names other screens read it by. */
    val LocalThemeState: ProvidableCompositionLocal<ThemeScheme> get() = themeProvider

    /** TextLabel reads primary from here for its unselected labels; nothing provides another value. */
    @JvmField
    val rippleColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { ThemeColors(primaryLight.value.toLong()) }

    // Fixed colours: these do not follow the theme mode. A name that differs from another only in
    // case gets its own JVM getter name.
    val accent = brandGreen
    @get:JvmName("getAccentCapitalised")
    val Accent = brandGreen
    val accentColor = brandGreen
    @get:JvmName("getAccentColorCapitalised")
    val AccentColor = brandGreen
    val brand = brandGreen
    val focusTint = brandGreen
    val trackTint = brandGreen
    val selectedIconColor = brandGreen
    /**
     * originColor and destinationColor read these, so each pair changes together when the constant
     * is edited.
     */
    val ORIGIN_DOT_COLOR = brandGreen
    val originColor = ORIGIN_DOT_COLOR
    val DESTINATION_DOT_COLOR = accentRed
    val destinationColor = DESTINATION_DOT_COLOR
    val primaryColor = primaryLight
    val markerColor = primaryLight
    val gradientStart = primaryLight
    val gradientEnd = secondaryLight
    val onPrimary = onPrimaryColor
    val onBrand = onPrimaryColor
    val BannerText = onPrimaryColor
    val CONTRAST_COLOR = onPrimaryColor
    val gradientButtonText = onPrimaryColor
    val dividerDark = darkDivider
    val handleColor = lightTextHint
    val placeholderTint = lightTextHint
    val ratingStarColor = warningYellow
    val success = successColor
    val ErrorText = errorRed

    // The bottom bar picks between these by its own isDark.
    val navSelectedIconLight = brandGreen
    /**
     * selectedTextColor(composer) makes the same choice between primaryDark and brandGreen from
     * the provided scheme's flag.
     */
    val navSelectedIconDark = primaryDark
    val navSelectedTextLight = brandGreen
    val navSelectedTextDark = primaryDark
    val navIndicatorLight = highlightLight
    val navIndicatorDark = highlightDark
    val navUnselectedLight = lightTextSecondary
    val navUnselectedDark = darkTextSecondary
    val navBarLight = lightSurface
    val navBarDark = darkSurface

    // Colours that follow the theme mode, read as properties.
    val textPrimary: Color @Composable get() = textTint
    /**
     * Each of these calls a mode-following getter, so reading one inside a composable also
     * subscribes to themeProvider.
     */
    val textColor: Color @Composable get() = textTint
    val titleColor: Color @Composable get() = textTint
    val textSecondary: Color @Composable get() = secondaryTint
    val LabelColor: Color @Composable get() = secondaryTint
    val textTertiary: Color @Composable get() = iconTint
    val backgroundColor: Color @Composable get() = backgroundTone
    val surfaceColor: Color @Composable get() = surfaceTone
    val borderColor: Color @Composable get() = dividerColor
    val iconBackground: Color @Composable get() = surfaceVariantTint
    val swapButtonColor: Color @Composable get() = surfaceVariantTint
    val inputBackground: Color @Composable get() = surfaceVariantTint

    // The same, called as functions.
    @Composable fun textPrimary(): Color = textTint
    /**
     * A function may share a property's name; textColor() and the property textColor both return
     * textTint.
     */
    @Composable fun textColor(): Color = textTint
    @Composable fun primaryText(): Color = textTint
    @Composable fun primaryTextColor(): Color = textTint
    @Composable fun outlineTint(): Color = textTint
    @Composable fun onSurfaceTint(): Color = accentTone
    @Composable fun textSecondary(): Color = secondaryTint
    /**
     * A bare name without parentheses refers to the property, so secondaryTint() returns the
     * getter's value rather than calling itself; dividerColor() works the same way.
     */
    @Composable fun secondaryTint(): Color = secondaryTint
    @Composable fun secondaryTextColor(): Color = secondaryTint
    @Composable fun mutedText(): Color = secondaryTint
    @Composable fun rippleTint(): Color = secondaryTint
    @Composable fun sectionTitleColor(): Color = secondaryTint
    @Composable fun chipTint(): Color = secondaryTint
    @Composable fun iconColor(): Color = iconTint
    @Composable fun hoverColor(): Color = iconTint
    @Composable fun tertiaryTextColor(): Color = iconTint
    @Composable fun placeholderTint(): Color = iconTint
    @Composable fun background(): Color = backgroundTone
    @Composable fun surface(): Color = surfaceTone
    @Composable fun surfaceColor(): Color = surfaceTone
    @Composable fun cardColor(): Color = surfaceTone
    @Composable fun containerColor(): Color = surfaceTone
    @Composable fun surfaceVariant(): Color = surfaceVariantTint
    @Composable fun dividerColor(): Color = dividerColor
    @Composable fun divider(): Color = dividerColor
    @Composable fun border(): Color = dividerColor
    @Composable fun borderTint(): Color = dividerColor
    @Composable fun outline(): Color = dividerColor
    /**
     * Returns primaryLight in both modes and does not read the scheme.
     */
    @Composable fun primaryColor(): Color = primaryLight

    /**
     * The scheme that ThemedContent provides, for the callers that pass their composer
     * by hand: the same read as themeProvider.current.
     */
    @OptIn(InternalComposeApi::class)
    private fun scheme(composer: Composer): ThemeScheme = composer.consume(themeProvider)

    // The same colours for those callers. The Java ones reach them as statics.
    @JvmStatic @JvmName("outlineTint")
    fun outlineTint(composer: Composer): Color = if (scheme(composer).isDark) darkTextPrimary else lightTextPrimary
    /**
     * Each alias calls a base function here, so the dark or light choice for a colour is made in
     * one place, by scheme(composer).isDark.
     */
    @JvmStatic @JvmName("contentColor")
    fun contentColor(composer: Composer): Color = outlineTint(composer)
    fun getOutlineTint(composer: Composer): Color = outlineTint(composer)
    fun textPrimary(composer: Composer): Color = outlineTint(composer)
    fun primaryTextColor(composer: Composer): Color = outlineTint(composer)
    /**
     * Makes the same choice as the secondaryTint getter, through the passed composer.
     */
    @JvmStatic @JvmName("rippleTint")
    fun rippleTint(composer: Composer): Color = if (scheme(composer).isDark) darkTextSecondary else lightTextSecondary
    fun getRippleTint(composer: Composer): Color = rippleTint(composer)
    fun textSecondary(composer: Composer): Color = rippleTint(composer)
    fun secondaryTextColor(composer: Composer): Color = rippleTint(composer)
    fun mutedTextColor(composer: Composer): Color = rippleTint(composer)
    fun textMuted(composer: Composer): Color = rippleTint(composer)
    fun unselectedColor(composer: Composer): Color = rippleTint(composer)
    /**
     * Matches iconTint: darkTextHint or lightTextHint.
     */
    @JvmStatic @JvmName("iconColor")
    fun iconColor(composer: Composer): Color = if (scheme(composer).isDark) darkTextHint else lightTextHint
    fun hoverColor(composer: Composer): Color = iconColor(composer)
    /**
     * Like the dividerColor getter, light mode returns lightOutline.
     */
    fun dividerColor(composer: Composer): Color = if (scheme(composer).isDark) darkDivider else lightOutline
    fun surface(composer: Composer): Color = if (scheme(composer).isDark) darkSurface else lightSurface
    fun surfaceColor(composer: Composer): Color = surface(composer)
    /**
     * Returns the scheme's own background, as backgroundTone does, so it follows the schemes'
     * arguments rather than the darkBackground and lightBackground vals.
     */
    @JvmStatic @JvmName("backgroundColor")
    fun backgroundColor(composer: Composer): Color = scheme(composer).background
    @JvmStatic @JvmName("accentTone")
    fun accentTone(composer: Composer): Color = scheme(composer).onSurface
    fun selectedTextColor(composer: Composer): Color = if (scheme(composer).isDark) primaryDark else brandGreen
    /**
     * Ignores composer and always returns primaryLight.
     */
    fun buttonColor(composer: Composer): Color = primaryLight

    // Sizes.
    val spacing4 = spacingSmall
    val iconLabelSpacing = spacingSmall
    val smallSpacing = spacing8
    /**
     * ItemSpacing is spacing12, 12.dp, while itemSpacing above is spacingSmall, 4.dp; the names
     * differ only in case, but the values differ.
     */
    @get:JvmName("getItemSpacingCapitalised")
    val ItemSpacing = spacing12
    val headerPadding = spacing12
    val screenPadding = spacing16
    @get:JvmName("getScreenPaddingCapitalised")
    val ScreenPadding = screenPadding
    val ItemHorizontalPadding = spacing16
    val sectionTopPadding = spacing16
    val horizontalPadding = spacing20
    val listItemPadding = spacing20
    val smallRadius = spacing8
    val cornerRadius = spacing12
    val cornerRadiusMedium = spacing12
    val radiusMedium = spacing12
    val fieldCornerRadius = spacing12
    val iconCornerRadius = spacing12
    val buttonCornerRadius = spacing12
    val cornerRadiusLarge = spacing16
    val radiusLarge = spacing16
    val largeRadius = spacing16
    val cardCornerRadius = spacing16
    val CARD_CORNER_RADIUS = cardCornerRadius
    val CHIP_CORNER_RADIUS = spacing20
    val buttonHeight = spacing54
    val cardElevation = 2.dp
    /**
     * elevationSmall reads cardElevation, 2.dp, while sheetElevation reads spacing8, so changing
     * the 8.dp spacing also changes sheet elevation.
     */
    val elevationSmall = cardElevation
    val sheetElevation = spacing8
    /**
     * These are plain Int percentages, unlike the Dp radii above.
     */
    val chipCornerPercent = 50
    val inputCornerPercent = 25

    // Text sizes, from the type scale above: bodyLarge, bodyMedium, titleMedium and so on.
    val iconSizeXL = 50.sp
    /**
     * bodyTextSize is iconSizeCompact, 15.sp; every body, button and address size below reads it,
     * so editing iconSizeCompact changes them all.
     */
    val bodyTextSize = iconSizeCompact
    @get:JvmName("getBodyTextSizeCapitalised")
    val BodyTextSize = bodyTextSize
    val BODY_TEXT_SIZE = bodyTextSize
    val bodyFontSize = bodyTextSize
    val bodySize = bodyTextSize
    val fontSizeBody = bodyTextSize
    val textSizeBody = bodyTextSize
    val textSizePrimary = bodyTextSize
    val ADDRESS_TEXT_SIZE = bodyTextSize
    val buttonFontSize = bodyTextSize
    val actionTextSize = bodyTextSize
    val titleFontSize = iconSizeMini
    @get:JvmName("getTitleTextSizeCapitalised")
    val TitleTextSize = titleFontSize
    val titleTextSize = titleFontSize
    val titleSize = titleFontSize
    val fontSizeTitle = titleFontSize
    val headerTextSize = titleFontSize
    /**
     * textSizeTitle is iconSizeTiny, 18.sp, not titleFontSize's 16.sp, despite the similar name;
     * largeButtonFontSize shares the 18.sp.
     */
    val textSizeTitle = iconSizeTiny
    val largeButtonFontSize = iconSizeTiny
    val TOTAL_TEXT_SIZE = iconSizeRegular
    val fontSizeHeadline = iconSizeMedium
    /**
     * captionFontSize reads the iconSizeNarrow getter, 13.sp, and the caption, label and secondary
     * sizes below follow it.
     */
    val captionFontSize = iconSizeNarrow
    val CaptionTextSize = captionFontSize
    val CaptionSize = captionFontSize
    val fontSizeCaption = captionFontSize
    val textSizeCaption = captionFontSize
    val textSizeSecondary = captionFontSize
    val subtitleFontSize = captionFontSize
    val sectionTitleFontSize = captionFontSize
    val LABEL_TEXT_SIZE = captionFontSize
    val labelFontSize = captionFontSize
    /**
     * 11.sp, from iconSizeHalf; textSizeSmall follows it.
     */
    val smallTextSize = iconSizeHalf
    val textSizeSmall = smallTextSize

    // ----------------- FOR THE JAVA CALLERS -----------------
    // Java reads these as static fields holding the packed values that Color and TextUnit wrap.
    // onPrimaryColor and iconSizeNarrow keep their Color and TextUnit types for Kotlin, which does
    // not see these two fields.
    @Deprecated("Java callers only", level = DeprecationLevel.HIDDEN)
    @JvmField
    val onPrimaryColor: Long = onPrimaryColor.value.toLong()
    /**
     * Here iconSizeNarrow resolves to the TextUnit getter, since the hidden Long is invisible to
     * Kotlin, so the field holds packed(13.sp).
     */
    @Deprecated("Java callers only", level = DeprecationLevel.HIDDEN)
    @JvmField
    val iconSizeNarrow: Long = packed(iconSizeNarrow)
    /**
     * Color's ULong value is reinterpreted as a Long with the same bits, so Java may see a
     * negative number.
     */
    @JvmField
    val whiteColor: Long = Color.White.value.toLong()
    /**
     * selectionTint packs warningYellow the same way.
     */
    @JvmField
    val selectionTint: Long = warningYellow.value.toLong()
    /**
     * Same value as the iconSizeNarrow field, under a name Kotlin can also read; packed(13.sp) is
     * (1 shl 32) or the float bits 0x41500000, giving 0x141500000.
     */
    @JvmField
    val FontSizeNarrow: Long = packed(iconSizeNarrow)

    // A TextUnit as Java sees it: the unit in the high word (1 for sp) and the value's float bits
    // in the low word.
    private fun packed(size: TextUnit): Long = (1L shl 32) or (size.value.toRawBits().toLong() and 0xFFFFFFFFL)
}
