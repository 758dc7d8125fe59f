/*
 * Draws a two-line brand header: "Maple" and "Transit" side by side in one row, with a spaced "R I
 * D E R" label under them. Only the caller's modifier is taken as input. The first word's color is
 * a fixed constant, while the second word and the label read their colors from theme helpers at
 * composition time.
 */
package app.driver

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.theme.brandFontFamily
import app.theme.primaryTextColor

/**
 * Top-level constant, so the first word's color is the same wherever this screen is composed,
 * unlike the other two texts.
 */
val brandColor: Color = Color(0xFF8B5CF6)

@Composable
fun RiderScreen(modifier: Modifier = Modifier) {
    // The caller's modifier applies only to this outer Column, so padding or size passed in moves
    // the whole header.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both words share size, weight, font family and the negative letter spacing so they
            // read as one wordmark, and a change to one should be matched in the other.
            Text(
                text = "Maple",
                color = brandColor,
                fontSize = 42.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = brandFontFamily,
                letterSpacing = (-1).sp,
            )
            // Fixed gap between the words, since the tight letter spacing would otherwise push
            // them together.
            Spacer(Modifier.width(10.dp))
            Text(
                text = "Transit",
                color = primaryTextColor(),
                fontSize = 42.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = brandFontFamily,
                letterSpacing = (-1).sp,
            )
        }
        // The spaces are part of the string and add to the 4 sp letter spacing, and the top
        // padding separates the label from the row.
        Text(
            text = "R I D E R",
            color = LocalAppColors.current.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}
