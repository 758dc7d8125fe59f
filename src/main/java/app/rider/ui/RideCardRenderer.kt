/*
 * Renders one of several composables chosen by an integer kind. Its arguments are kept in four
 * untyped slots plus an Int. invoke casts the slots back to the types each branch expects and
 * calls the matching composable, and for kind 4 it draws a ride-option row inline. The two
 * secondary constructors fix kind to 2 and 4 and place their arguments in the matching slots, so
 * what a slot means depends on the kind.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.AuthViewModel
import app.favorites.BottomSheetViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme
import com.brirotix.rider.ui.state.FavoriteLocation

/**
 * The primary constructor accepts any slot contents. kind and the slot types must agree, because
 * invoke casts with as and a mismatched slot fails at that cast during composition.
 */
class RideCardRenderer(
    private val primary: Any?,
    private val payload: Any?,
    private val secondary: Any?,
    private val resources: Any?,
    private val value: Int,
    private val kind: Int
) {

    /**
     * Favorite-location form. onClick goes into primary and onDelete into secondary, and value is
     * stored but not read by branch 2.
     */
    constructor(
        location: FavoriteLocation,
        onClick: () -> Unit,
        onDelete: () -> Unit,
        strings: LanguageViewModel,
        value: Int
    ) : this(
        primary = onClick,
        payload = location,
        secondary = onDelete,
        resources = strings,
        value = value,
        kind = 2,
    )

    /**
     * Ride-option form. The title lands in primary and is drawn at the row's trailing end. The
     * subtitle goes into secondary, and etaMin goes into value for the ETA caption.
     */
    constructor(
        title: String,
        option: RideOption,
        strings: LanguageViewModel,
        etaMin: Int,
        subtitle: String
    ) : this(
        primary = title,
        payload = option,
        secondary = subtitle,
        resources = strings,
        value = etaMin,
        kind = 4,
    )

    /**
     * kind is read on every composition. Any kind outside 0 to 4, negatives included, falls
     * through to the else branch and BottomSheetScreen.
     */
    @Composable
    operator fun invoke(): Unit {
        when (kind) {
            // In this class, kinds 0, 1, 3 and the else case have no matching secondary
            // constructor, so only the primary constructor reaches them.
            0 -> showRideHistory(
                primary as () -> Unit,
                payload as AuthViewModel,
                secondary as RideViewModel,
                resources as LanguageViewModel,
            )
            
            // Here payload holds the callback and resources holds a Modifier, while the other
            // branches read resources as the LanguageViewModel.
            1 -> suggestionItem(
                primary as String,
                payload as (String) -> Unit,
                secondary as String,
                resources as Modifier,
            )
            
            // The call order differs from the slot order: payload, the location, comes first,
            // followed by the primary and secondary callbacks.
            2 -> FavoriteItem(
                payload as FavoriteLocation,
                primary as () -> Unit,
                secondary as () -> Unit,
                resources as LanguageViewModel,
            )
            
            // payload is read as a String here, rather than as a model object as in branches 2 and
            // 4.
            3 -> ReceiptContent(
                primary as () -> Unit,
                payload as String,
                secondary as RideViewModel,
                resources as LanguageViewModel,
            )
            
            // Lays out one full-width row with a fixed icon box, a weighted middle column holding
            // the name and ETA line, and the title text at the end.
            4 -> {
                val option = payload as RideOption
                val strings = resources as LanguageViewModel
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.ItemHorizontalPadding, vertical = AppTheme.ItemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fixed 36 dp box centers the 24 dp car icon, so the text columns of
                    // stacked rows start at the same x position.
                    Box(modifier = Modifier.width(36.dp), contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = Icons.Filled.DirectionsCar,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.AccentColor
                        )
                    }
                    Spacer(modifier = Modifier.width(AppTheme.ItemSpacing))
                    // weight(1f) gives this column whatever width remains after the icon box, the
                    // spacer and the trailing title are measured.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = option.name,
                            color = AppTheme.textPrimary(),
                            fontSize = AppTheme.TitleTextSize,
                            fontWeight = FontWeight.Bold
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = Icons.Filled.Schedule,
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = AppTheme.textSecondary()
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // The translated template is formatted with value as its argument,
                            // using the default locale. For example, if the template holds one %d
                            // and value is 7, the 7 is placed there.
                            Text(
                                text = String.format(strings.translate("ride.etaMinutes"), value),
                                color = AppTheme.textSecondary(),
                                fontSize = AppTheme.CaptionTextSize,
                                maxLines = 1
                            )
                            // A middle-dot separator between the ETA text and the subtitle.
                            Text(
                                text = " \u00b7 ",
                                color = AppTheme.textSecondary(),
                                fontSize = AppTheme.CaptionTextSize
                            )
                            // The subtitle comes last in this inner row and ellipsizes when the
                            // remaining width runs out, while the ETA text keeps its single line.
                            Text(
                                text = secondary as String,
                                color = AppTheme.textSecondary(),
                                fontSize = AppTheme.CaptionTextSize,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // The title is forced left-to-right and kept on one unwrapped line, so under a
                    // right-to-left layout its characters still read left to right.
                    Text(
                        text = primary as String,
                        color = AppTheme.textPrimary(),
                        fontSize = AppTheme.BodyTextSize,
                        fontWeight = FontWeight.Bold,
                        softWrap = false,
                        maxLines = 1,
                        style = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr)
                    )
                }
            }
            
            else -> BottomSheetScreen(
                primary as () -> Unit,
                payload as AuthViewModel,
                secondary as BottomSheetViewModel,
                resources as LanguageViewModel,
            )
        }
    }

}
