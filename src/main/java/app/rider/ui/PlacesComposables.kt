/*
 * Draws one of a fixed set of translated labels for the places and ride screens. The label is
 * chosen by the index given at construction, which never changes afterwards. The Compose runtime
 * reaches it through invoke, which treats the second argument as the Composer, ignores the other
 * two, and passes the drawing of Content to ComposerCalls.run. Content looks up each label's text
 * in the strings view model by key on every recomposition. Indices 0 to 21 each have their own
 * branch; any other value, negatives included, draws the gradient sign-in button.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Map
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/** Section headers and button contents of the places and ride screens, picked by [index]. */
class PlacesComposables(val strings: LanguageViewModel, private val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /** As the content lambda of a button (row scope, Composer, changed flags): draws [Content]. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as androidx.compose.runtime.Composer) { Content() }

    /**
     * Emits the chosen branch's elements straight into the caller's layout with no wrapper of its
     * own, so the branches with several elements rely on the caller's container to arrange the
     * icon, spacer and text.
     */
    @Composable
    fun Content() {
        // Callers address entries only by number, so adding or moving a branch changes what an
        // existing index draws; keep each index paired with its translation key and padding.
        when (index) {
            // Header with the theme's section top padding above it; index 2 shows the same key but
            // uses the screen padding on top instead.
            0 -> Text(
                strings.translate("favorites.savedPlaces"),
                modifier = Modifier.padding(
                    start = AppTheme.screenPadding,
                    top = AppTheme.sectionTopPadding,
                    bottom = AppTheme.smallSpacing
                ),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            1 -> Text(
                strings.translate("location.searchResults"),
                modifier = Modifier.padding(
                    start = AppTheme.screenPadding,
                    top = AppTheme.sectionTopPadding,
                    bottom = AppTheme.smallSpacing
                ),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            // Same text and styling as index 0, differing only in its top padding.
            2 -> Text(
                strings.translate("favorites.savedPlaces"),
                modifier = Modifier.padding(
                    start = AppTheme.screenPadding,
                    top = AppTheme.screenPadding,
                    bottom = AppTheme.smallSpacing
                ),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            3 -> Text(
                strings.translate("location.recentDestinations"),
                modifier = Modifier.padding(
                    start = AppTheme.screenPadding,
                    top = AppTheme.screenPadding,
                    bottom = AppTheme.smallSpacing
                ),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            // Button label on the primary colour with the button font size; indices 5, 6 and 9
            // leave out fontSize and keep the inherited text size.
            4 -> Text(
                strings.translate("common.confirm"),
                color = AppTheme.onPrimary,
                fontSize = AppTheme.buttonFontSize,
                fontWeight = FontWeight.SemiBold
            )
            // Indices 5 and 9 draw identical content, so a change to one label's look must be
            // copied to the other to keep them alike.
            5 -> Text(
                strings.translate("favorites.add"),
                color = AppTheme.onPrimary,
                fontWeight = FontWeight.SemiBold
            )
            6 -> Text(
                strings.translate("common.save"),
                color = AppTheme.onPrimary,
                fontWeight = FontWeight.SemiBold
            )
            // Icon, spacer and text with no row of their own, so they line up side by side only
            // when placed inside row-scoped button content.
            7 -> {
                Icon(Icons.Filled.Map, null, Modifier.size(20.dp), tint = Color(0xFF4D8C57))
                Spacer(Modifier.width(AppTheme.smallSpacing))
                Text(
                    strings.translate("favorites.pickOnMap"),
                    color = AppTheme.primaryTextColor(),
                    fontWeight = FontWeight.Medium
                )
            }
            // Plain text with the default colour and size, as are indices 14, 18, 19 and 21, so
            // these take their style from the surrounding theme and content colour.
            8 -> Text(strings.translate("common.cancel"))
            9 -> Text(
                strings.translate("favorites.add"),
                color = AppTheme.onPrimary,
                fontWeight = FontWeight.SemiBold
            )
            // Uses fixed dp paddings instead of the theme values, so changing AppTheme spacing
            // does not move this header or index 11.
            10 -> Text(
                strings.translate("favorites.savedPlaces"),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 8.dp),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            11 -> Text(
                strings.translate("location.recentPlaces"),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 8.dp),
                color = AppTheme.sectionTitleColor(),
                fontSize = AppTheme.sectionTitleFontSize,
                fontWeight = FontWeight.SemiBold
            )
            // Empty-state message with no bottom padding and the secondary text colour, unlike the
            // section headers around it.
            12 -> Text(
                strings.translate("location.noRecentPlaces"),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp),
                color = AppTheme.secondaryTextColor(),
                fontSize = AppTheme.buttonFontSize
            )
            // This colour literal is the same one used for the icon tints in indices 7 and 15;
            // change them together to keep them matching.
            13 -> Text(
                strings.translate("location.saveAndConfirm"),
                color = Color(0xFF4D8C57),
                fontWeight = FontWeight.SemiBold
            )
            14 -> Text(strings.translate("common.cancel"))
            15 -> {
                Icon(Icons.Filled.Bookmark, null, Modifier.size(18.dp), tint = Color(0xFF4D8C57))
                Spacer(Modifier.width(8.dp))
                Text(
                    strings.translate("location.saveAndConfirm"),
                    color = Color(0xFF4D8C57),
                    fontSize = AppTheme.buttonFontSize,
                    fontWeight = FontWeight.SemiBold
                )
            }
            16 -> Text(strings.translate("rating.skip"), fontSize = AppTheme.buttonFontSize)
            // Indices 17 and 20 draw identical large bold labels.
            17 -> Text(
                strings.translate("ride.done"),
                color = AppTheme.onPrimary,
                fontSize = AppTheme.largeButtonFontSize,
                fontWeight = FontWeight.Bold
            )
            18 -> Text(strings.translate("ride.keepRide"))
            19 -> Text(strings.translate("ride.cancel"))
            20 -> Text(
                strings.translate("ride.done"),
                color = AppTheme.onPrimary,
                fontSize = AppTheme.largeButtonFontSize,
                fontWeight = FontWeight.Bold
            )
            21 -> Text(strings.translate("common.cancel"))
            else -> Box(
                Modifier
                    .fillMaxWidth()
                    .background(Brush.horizontalGradient(listOf(AppTheme.gradientStart, AppTheme.gradientEnd))),
                contentAlignment = Alignment.Center
            ) {
                // Reached for any index outside 0 to 21, for example 22 or -1; the box fills the
                // width and centres this text over a horizontal gradient running from the theme's
                // start colour to its end colour.
                Text(
                    strings.translate("welcome.signIn"),
                    color = AppTheme.gradientButtonText,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
