package app.theme

import G.F_2
import G.H_2
import H2.c_2
import I0.E
import I0.o_2
import I0.r_2
import I0.y_2
import J.A_2
import J.W_2
import J.d_2
import Q3.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.rider.ui.OfflineTilesLambda
import c0.K_2

// --- App Theme Manager (central place for colors/spacing) ---
object AppTheme {
    /**
     * Arguments are positional. The composable getters below read isDark, background and onSurface
     * from whichever of these two schemes is current.
     */
    val lightColors: PostAuthJob = PostAuthJob(
        false,
        K_2.d(0xFFF4F6F9),
        K_2.d(0xFFFFFFFF),
        K_2.d(0xFF0A0E17),
        K_2.d(0xFF4B5563),
        K_2.d(0xFFE5E7EB),
    )
    val darkColors: PostAuthJob = PostAuthJob(
        true,
        K_2.d(0xFF0B0C10),
        K_2.d(0xFF15171C),
        K_2.d(0xFFFFFFFF),
        K_2.d(0xFFC0C0C0),
        K_2.d(0xFF2A2D33),
    )

    val iconShapes: r_2 = r_2(
        k_2.E(
            arrayOf<E>(
                c_2.a(R.drawable.shape_rounded_corner, y_2.h),
                c_2.a(R.drawable.shape_circle_soft, y_2.i),
                c_2.a(R.drawable.shape_sharp_card, y_2.j),
                c_2.a(R.drawable.shape_pill_surface, y_2.k),
            )
        )
    )

    val altIconShapes = r_2(
        k_2.E(
            arrayOf<E>(
                c_2.a(R.drawable.shape_circle_outline, y_2.h),
                c_2.a(R.drawable.shape_rounded_outline, y_2.i),
                c_2.a(R.drawable.shape_diamond, y_2.j),
                c_2.a(R.drawable.shape_ellipse_surface, y_2.k),
            )
        )
    )

    // --- Colors for light and dark themes ---
    val primaryLight = K_2.d(0xFF25D366)
    val secondaryLight = K_2.d(0xFF00A884)
    val accentSoft = K_2.d(0xFF075E54)
    val primaryVariant = K_2.d(0xFF00A884)
    val secondaryVariant = K_2.d(0xFF00A884)
    val accentRed = K_2.d(0xFFFF5252)
    val surfaceLight = K_2.d(0xFFFFFFFF)
    val primaryDark = K_2.d(0xFF25D366)
    val secondaryDark = K_2.d(0xFF075E54)

    /**
     * The composable getters below read themeProvider.current, so they follow the scheme that
     * ThemedContent supplies through themeProvider.a.
     */
    val themeProvider: A_2<PostAuthJob> = A_2(W_2.i) { lightColors }

    val backgroundLight = K_2.d(0xFFF0F2F5)
    val surfaceDark = K_2.d(0xFF1F2C34)
    val accentGreen = K_2.d(0xFF00A884)
    val accentGreenLight = K_2.d(0xFF21C063)
    val highlightLight = K_2.d(0xFFD9FDD3)
    val highlightDark = K_2.d(0xFF0A332C)
    val textSecondaryLight = K_2.d(0xFF54656F)
    val textSecondaryDark = K_2.d(0xFF8696A0)
    val textPrimaryLight = K_2.d(0xFF111B21)
    val textPrimaryDark = K_2.d(0xFFE9EDEF)
    val onPrimaryColor = K_2.d(0xFFFFFFFF)
    private val offWhite = K_2.d(0xFFFAFAFA)
    val lightTextPrimary = K_2.d(0xFF0A0E17)
    val lightTextSecondary = K_2.d(0xFF4B5563)
    val lightTextHint = K_2.d(0xFF9CA3AF)
    val lightBackground = K_2.d(0xFFF4F6F9)
    val lightSurface = K_2.d(0xFFFFFFFF)
    val lightSurfaceVariant = K_2.d(0xFFF3F4F6)
    val lightDivider = K_2.d(0xFFE5E7EB)
    val lightOutline = K_2.d(0xFFE5E7EB)
    val lightSurfaceHigh = K_2.d(0xFFF0F1F3)
    val brandGreen = K_2.d(0xFF00A884)
    val errorRed = K_2.d(0xFFFF5252)
    val warningColor = K_2.d(0xFFF59E0B)
    val successColor = K_2.d(0xFF16A34A)
    val warningYellow = K_2.d(0xFFFBBF24)
    val darkTextPrimary = K_2.d(0xFFF3F4F6)
    val darkTextSecondary = K_2.d(0xFF9CA3AF)
    val darkTextHint = K_2.d(0xFF6B7280)
    val darkBackground = K_2.d(0xFF0B0C10)
    val darkSurface = K_2.d(0xFF15171C)
    val darkSurfaceVariant = K_2.d(0xFF1F2128)
    val darkDivider = K_2.d(0xFF2A2D33)
    val darkSurfaceHigh = K_2.d(0xFF33373F)
    private val darkPrimary = K_2.d(0xFF25D366)
    private val darkSecondary = K_2.d(0xFF00A884)
    private val deepTeal = K_2.d(0xFF128C7E)

    val secondaryTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkTextSecondary else lightTextSecondary

    val backgroundTone: Long
        @Composable
        get() = themeProvider.current.background

    val surfaceTone: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkSurface else lightSurface

    /**
     * Unlike backgroundTone, this picks from the fixed constants by isDark, so edits to
     * lightColors or darkColors do not reach it.
     */
    val backgroundTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkBackground else lightBackground

    val accentTone: Long
        @Composable
        get() = themeProvider.current.onSurface

    val iconTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkTextHint else lightTextHint

    /**
     * lightOutline and lightDivider hold the same value, 0xFFE5E7EB, so the light branch gives the
     * same color with either.
     */
    val dividerColor: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkDivider else lightOutline

    val textTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkTextPrimary else lightTextPrimary

    val pressedTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkSurfaceHigh else lightSurfaceHigh

    val surfaceVariantTint: Long
        @Composable
        get() = if (themeProvider.current.isDark) darkSurfaceVariant else lightSurfaceVariant

    // ----------------- SPACING -----------------

    val spacingSmall = 4f

    val spacing8 = 8f
    val spacing12 = 12f
    val spacing16 = 16f
    val spacing20 = 20f
    val spacing24 = 24f
    val spacing54 = 54f

    /**
     * These are aliases, so changing spacing8 through spacing20 also changes them. sectionSpacing
     * follows spacingLarge and resolves to 12f.
     */
    val spacingMedium = spacing8
    val spacingLarge = spacing12
    val spacingXLarge = spacing16
    val spacingXXLarge = spacing20

    val spacing28 = 28f

    val maxLength = 9999f

    // ----------------- TEXT SIZE -----------------
    val iconSizeSmall = e4.a_2.A(34)
    val iconSizeLarge = e4.a_2.A(42)

    val iconSizeMedium = e4.a_2.A(26)

    val iconSizeBig = e4.a_2.A(34)

    val iconSizeRegular = e4.a_2.A(22)
    val iconSizeHuge = e4.a_2.A(30)
    val iconSizeTiny = e4.a_2.A(18)
    val iconSizeMed = e4.a_2.A(26)
    val iconSizeMini = e4.a_2.A(16)
    val iconSizeStd = e4.a_2.A(24)
    val iconSizeCompact = e4.a_2.A(15)
    val iconSizeWide = e4.a_2.A(22)
    val iconSizeNarrow = e4.a_2.A(13)
    val iconSizeFull = e4.a_2.A(18)
    val iconSizeHalf = e4.a_2.A(11)
    val iconSizeQuarter = e4.a_2.A(16)

    val defaultStroke = 6f
    val sectionSpacing = spacingLarge
    val itemSpacing = spacingSmall

    // Tier colors
    fun tierColor(key: String): Long {
        // lowercase() makes matching case-insensitive and independent of locale, so "Wait & Save"
        // hits its branch and "XL" gives accentSoft. Unknown keys get primaryLight, the same as
        // "standard".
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

    @Composable
    fun ThemedContent(
        themeMode: String,
        content: o_2,
    ) {
        // Masking keeps only the night bits of uiMode. Any value other than UI_MODE_NIGHT_YES,
        // including undefined, counts as light.
        val systemIsDark = (AndroidCompositionLocals_androidKt.a.current.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Only the exact strings "light" and "dark" override the system. Any other mode, such as
        // "Dark" or "system", follows systemIsDark.
        val isDark = when (themeMode) {
            "light" -> false
            "dark" -> true
            else -> systemIsDark
        }
        val colorScheme = if (isDark) darkColors else lightColors
        // The same isDark that chose the scheme is passed on with the content, so both agree.
        d_2.a(themeProvider.a(colorScheme), OfflineTilesLambda(isDark, content, 1))
    }

    /**
     * This is built once from light constants when the object initializes, so it does not change
     * with the active theme.
     */
    val buttonColors: F_2 = H_2.d(
        primaryLight,
        K_2.d(0xFF0B141A),
        secondaryLight,
        onPrimaryColor,
        lightBackground,
        lightTextPrimary,
        lightSurface,
        lightTextPrimary,
        errorRed,
        lightOutline,
        -71426148
    )

    /**
     * These dark-palette values are computed once and do not follow themeProvider, so light mode
     * gets them too. The arguments are positional, and their order decides which slot each color
     * fills.
     */
    val textFieldColors: F_2 = F_2(
        darkPrimary,
        K_2.d(0xFF0B0C10),
        I.a_2.m,
        I.a_2.g,
        I.a_2.c,
        darkSecondary,
        K_2.d(0xFF0B0C10),
        I.a_2.o,
        I.a_2.h,
        I.a_2.x,
        I.a_2.j,
        I.a_2.y,
        I.a_2.k,
        darkBackground,
        darkTextPrimary,
        darkSurface,
        darkTextPrimary,
        I.a_2.w,
        I.a_2.i,
        darkPrimary,
        I.a_2.d,
        I.a_2.b,
        K_2.d(0xFFFF5252),
        I.a_2.e,
        I.a_2.a,
        I.a_2.f,
        darkDivider,
        I.a_2.l,
        I.a_2.n,
        I.a_2.p,
        I.a_2.v,
        I.a_2.q,
        I.a_2.r,
        I.a_2.s,
        I.a_2.t,
        I.a_2.u
    )
}
