package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.favorites.RideViewModel
import app.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * Up to five address suggestions for [query], searched through the ride view model once typing
 * pauses for 300 ms; a tap hands the suggestion's address to [onSelect]. A blank query shows none.
 */
@Composable
fun LocationSuggestions(onSelect: (String) -> Unit, query: String, modifier: Modifier?) {
    val rideViewModel: RideViewModel = viewModel()
    LaunchedEffect(query) {
        delay(300)
        rideViewModel.search(query, false)
    }
    val results = rideViewModel.searchResults.collectAsState()
    if (query.isBlank()) return
    Column(modifier ?: Modifier) {
        for (location in results.value.take(5)) {
            val label = location.address ?: location.name ?: "${location.lat}, ${location.lng}"
            Text(
                label,
                color = AppTheme.textTint,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth().clickable { onSelect(label) }.padding(vertical = 10.dp)
            )
        }
    }
}
