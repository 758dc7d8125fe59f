/*
 * Renders the account sheet from the expanded flag and the display name, both collected from view
 * model flows as Compose state, so an emission from either recomposes the screen. A tap on the
 * handle only asks the sheet view model to expand or collapse. The sheet changes once that flow
 * emits the new value. Every label comes from the language view model by key.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.AuthViewModel
import app.favorites.BottomSheetViewModel
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/**
 * The account sheet: a back button over a bottom sheet whose handle expands or collapses it (the
 * state kept in [sheetViewModel]). Collapsed it shows the title, expanded also the signed-in
 * rider's name.
 */
@Composable
fun BottomSheetScreen(
    onBack: () -> Unit,
    authViewModel: AuthViewModel,
    sheetViewModel: BottomSheetViewModel,
    strings: LanguageViewModel,
) {
    // The click lambda reads expanded.value when tapped, not when composed, so a tap always
    // toggles from the latest value the flow has delivered.
    val expanded = sheetViewModel.expanded.collectAsState()
    val name = authViewModel.displayName.collectAsState()
    Box(Modifier.fillMaxSize()) {
        IconButton(onClick = onBack, modifier = Modifier.padding(top = 32.dp, start = 4.dp)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.translate("common.back"))
        }
        // The sheet is aligned to the bottom of the full-size Box and has no fixed height. It is
        // as tall as its column and grows upward when the name row appears.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            shadowElevation = 8.dp,
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // The handle: a tap toggles the sheet.
                Box(
                    Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .background(AppTheme.borderColor, RoundedCornerShape(2.dp))
                        .clickable { if (expanded.value) sheetViewModel.collapse() else sheetViewModel.expand() },
                )
                Text(
                    strings.translate("account.title"),
                    modifier = Modifier.padding(top = 12.dp),
                    fontWeight = FontWeight.SemiBold,
                )
                if (expanded.value) {
                    // A null display name becomes an empty string, so the expanded sheet still
                    // adds this row with its 16 dp vertical padding.
                    Text(name.value.orEmpty(), modifier = Modifier.padding(vertical = 16.dp), color = AppTheme.secondaryTint)
                }
            }
        }
    }
}
