/*
 * Draws one of thirty small pieces of screen content, picked by an integer index fixed at
 * construction: text labels, icons, icon-and-label rows, and a pair of section items. Each piece
 * gets its visible and accessibility text from `strings.translate` keys, and its colors, sizes and
 * spacing from `AppTheme`. The class is also a two-argument function, so a host can pass a
 * composer and changed flags; that path forwards into the composable `invoke`, which calls exactly
 * one private composable for the index. The index cannot change after construction, so one
 * instance always draws the same piece.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/** Content slots of several screens; [index] selects the one that is shown. */
class ScreenSlotContent(
    @JvmField val strings: LanguageViewModel,
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {

    /** As a composable lambda (Composer, changed flags), as a top bar title takes it: draws [invoke]. */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as androidx.compose.runtime.Composer) { invoke() }

    /**
     * Composable entry point: each recomposition re-evaluates the `when` with the same `index`, so
     * the branch that runs is stable for this instance.
     */
    @Composable
    operator fun invoke() {
        // There is no bounds check. For example, 0 draws the edit badge, 28 draws the icon back
        // button, and any value outside 0..28 (such as -1 or 29) falls to the recenter icon.
        when (index) {
            0 -> composeEditBadge()
            1 -> composeFirstNameHeader()
            2 -> composeLogoutButton()
            3 -> composePaymentAndCredits()
            4 -> composeLastNameHeader()
            5 -> composePhoneHeader()
            6 -> composeEmailHeader()
            7 -> composeClearDropoffButton()
            8 -> composeSwapRouteButton()
            9 -> composeClearPickupButton()
            10 -> composeBackButton()
            11 -> composeFavoriteNameLabel()
            12 -> composeFavoriteAddressLabel()
            13 -> composeFavoriteCityLabel()
            14 -> composeFavoriteEditButton()
            15 -> composeFavoriteDeleteButton()
            16 -> composeBackBottomButton()
            17 -> composeBackTopButton()
            18 -> composeHomeSearchHeader()
            19 -> composePickSplitBackButton()
            20 -> composeClearPickupSplitButton()
            21 -> composeSwapRouteSplitButton()
            22 -> composeClearDropoffSplitButton()
            23 -> composePasswordLabel()
            24 -> composeSignInLabel()
            25 -> composePhoneLabel()
            26 -> composeCityLabel()
            27 -> composeSaveButton()
            28 -> composeIconBackButton()
            else -> composeRecenterButton()
        }
    }

    @Composable
    private fun composeEditBadge() {
        // `fillMaxHeight` with centered alignment keeps the 18 dp icon vertically centred within
        // the full height the parent allows, not at its top.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = strings.translate("common.edit"),
                modifier = Modifier.size(18.dp),
                tint = AppTheme.iconTint
            )
        }
    }

    /**
     * Reached only through the `else` branch, so every unmatched index ends up here.
     */
    @Composable
    private fun composeRecenterButton() {
        Icon(
            imageVector = Icons.Filled.MyLocation,
            contentDescription = strings.translate("common.recenter"),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeFirstNameHeader() {
        // These header and label methods emit a bare `Text` with default styling, so font, size
        // and color come from whatever the surrounding theme supplies.
        Text(text = strings.translate("account.firstName"))
    }

    @Composable
    private fun composeLogoutButton() {
        // `padding` comes before `fillMaxWidth`, so the row still spans the parent's width while
        // its content is inset by 16 dp on every side.
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `clip` comes before `background`, so the 12%-alpha red fill follows the rounded
            // corners; with the order reversed the fill would be painted as a square.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(AppTheme.cornerRadius))
                    .background(AppTheme.accentRed.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // A null `contentDescription` leaves the icon unannounced; the translated text in
                // the same row is the readable label.
                Icon(
                    imageVector = Icons.Filled.Logout,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppTheme.accentRed
                )
            }
            // The fixed 12 dp gap here differs from the home search header, which uses
            // `AppTheme.spacing12` for the same spacing.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = strings.translate("account.logout"),
                color = AppTheme.accentRed,
                fontSize = AppTheme.actionTextSize,
                fontWeight = FontWeight.Medium
            )
        }
    }

    @Composable
    private fun composePaymentAndCredits() {
        // No `Column` or other container wraps the two items and the divider, so they are emitted
        // straight into the caller's layout, and their arrangement depends on that parent.
        SectionItem(
            icon = Icons.Filled.CreditCard,
            title = strings.translate("account.paymentMethods"),
            subtitle = strings.translate("account.addCard")
        )
        // The 1 dp divider in the theme's divider color separates the payment item from the
        // credits item.
        HorizontalDivider(thickness = 1.dp, color = AppTheme.dividerColor)
        SectionItem(
            icon = Icons.Filled.AttachMoney,
            title = strings.translate("account.promoCredits"),
            subtitle = strings.translate("account.noCredits")
        )
    }

    @Composable
    private fun composeLastNameHeader() {
        Text(text = strings.translate("account.lastName"))
    }

    @Composable
    private fun composePhoneHeader() {
        Text(text = strings.translate("account.phoneNumber"))
    }

    @Composable
    private fun composeEmailHeader() {
        Text(text = strings.translate("account.email"))
    }

    @Composable
    private fun composeClearDropoffButton() {
        // The clear icons for pickup and drop-off, here and in the split variants, all render
        // identically: 16 dp, `secondaryTint`, and the same "common.clear" description.
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = strings.translate("common.clear"),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.secondaryTint
        )
    }

    @Composable
    private fun composeSwapRouteButton() {
        // The swap icon is 14 dp, smaller than the 16 dp clear icons it is likely drawn beside;
        // the split variant uses the same size and tint.
        Icon(
            imageVector = Icons.Filled.SwapVert,
            contentDescription = strings.translate("common.swap"),
            modifier = Modifier.size(14.dp),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeClearPickupButton() {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = strings.translate("common.clear"),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.secondaryTint
        )
    }

    @Composable
    private fun composeBackButton() {
        // `AutoMirrored` icons flip horizontally in right-to-left layouts, so this back arrow
        // points toward the start edge in either direction. All five back-arrow methods use this
        // same icon, description and tint.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = strings.translate("common.back"),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeFavoriteNameLabel() {
        Text(text = strings.translate("favorites.nameLabel"))
    }

    @Composable
    private fun composeFavoriteAddressLabel() {
        Text(text = strings.translate("favorites.addressLabel"))
    }

    @Composable
    private fun composeFavoriteCityLabel() {
        Text(text = strings.translate("favorites.cityLabel"))
    }

    @Composable
    private fun composeFavoriteEditButton() {
        // Same edit icon as the edit badge, but tinted with `secondaryTint` instead of `iconTint`,
        // and with no centering `Box` around it.
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = strings.translate("common.edit"),
            modifier = Modifier.size(18.dp),
            tint = AppTheme.secondaryTint
        )
    }

    @Composable
    private fun composeFavoriteDeleteButton() {
        // Delete is tinted `accentRed`, the same color as the logout row, which sets destructive
        // actions apart from the neutral edit icon.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = strings.translate("common.delete"),
            modifier = Modifier.size(18.dp),
            tint = AppTheme.accentRed
        )
    }

    @Composable
    private fun composeBackBottomButton() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = strings.translate("common.back"),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeBackTopButton() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = strings.translate("common.back"),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeHomeSearchHeader() {
        // `fillMaxWidth` comes before the horizontal padding, so the row spans the parent while
        // its children are inset by `horizontalPadding` on both sides.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 36 dp rounded tile with a 10%-alpha primary fill; as in the logout row, `clip`
            // precedes `background` so the tint stays inside the corners.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(AppTheme.cornerRadius))
                    .background(AppTheme.primaryColor.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                // The description is null because the "home.whereTo" text in the same row is what
                // gets announced.
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppTheme.primaryColor
                )
            }
            // The spacer adds the theme's spacing between the icon tile and the text.
            Spacer(modifier = Modifier.width(AppTheme.spacing12))
            // `weight(1f)` gives the text all the width left after the tile, spacer and chevron,
            // which pushes the chevron to the end edge; long text is squeezed instead of pushing
            // the chevron out of the row.
            Text(
                text = strings.translate("home.whereTo"),
                modifier = Modifier.weight(1f),
                color = AppTheme.secondaryTint,
                fontSize = AppTheme.headerTextSize,
                fontWeight = FontWeight.Medium
            )
            // A trailing chevron; it is decorative, so it has no description.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.secondaryTint
            )
        }
    }

    @Composable
    private fun composePickSplitBackButton() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = strings.translate("common.back"),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeClearPickupSplitButton() {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = strings.translate("common.clear"),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.secondaryTint
        )
    }

    @Composable
    private fun composeSwapRouteSplitButton() {
        Icon(
            imageVector = Icons.Filled.SwapVert,
            contentDescription = strings.translate("common.swap"),
            modifier = Modifier.size(14.dp),
            tint = AppTheme.iconTint
        )
    }

    @Composable
    private fun composeClearDropoffSplitButton() {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = strings.translate("common.clear"),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.secondaryTint
        )
    }

    @Composable
    private fun composePasswordLabel() {
        Text(text = strings.translate("login.password"))
    }

    @Composable
    private fun composeSignInLabel() {
        Text(text = strings.translate("login.signIn"))
    }

    @Composable
    private fun composePhoneLabel() {
        Text(text = strings.translate("login.phoneNumber"))
    }

    @Composable
    private fun composeCityLabel() {
        Text(text = strings.translate("location.city"))
    }

    @Composable
    private fun composeSaveButton() {
        // SemiBold is the only weight override among the plain text pieces, which sets the save
        // label apart from the other labels.
        Text(
            text = strings.translate("location.savePlace"),
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    private fun composeIconBackButton() {
        // Identical in icon, description and tint to the other back arrows; only the index that
        // reaches it differs.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = strings.translate("common.back"),
            tint = AppTheme.iconTint
        )
    }
}
