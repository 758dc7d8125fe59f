package app.rider.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme

/**
 * The rider's past rides: a top bar with a back button, then one card per ride (as
 * rideHistoryItemContent draws it), newest first as the server sends them. The last 20 rides are
 * loaded when the screen opens (a spinner until they come); with none, the "no rides" text shows.
 * A tap on a ride opens its details (RideCardRenderer kind 3: its receipt and the ride); back
 * returns to the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showRideHistory(
    onBack: () -> Unit,
    authViewModel: AuthViewModel,
    rideViewModel: RideViewModel,
    languageViewModel: LanguageViewModel,
) {
    LaunchedEffect(Unit) { RideRefreshCoroutine(rideViewModel)() }
    val history by rideViewModel.rideHistory.collectAsState()
    val rides = history?.ride_history.orEmpty()
    val openRide = remember { mutableStateOf<String?>(null) }
    val rideId = openRide.value
    if (rideId != null) {
        BackHandler { openRide.value = null }
        RideCardRenderer({ openRide.value = null }, rideId, rideViewModel, languageViewModel, 0, 3)()
        return
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(languageViewModel.translate("activity.title")) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = languageViewModel.translate("common.back"))
                }
            },
        )
        if (history == null) {
            CircularProgressIndicator(modifier = Modifier.padding(AppTheme.screenPadding))
        } else if (rides.isEmpty()) {
            Text(
                languageViewModel.translate("activity.noRides"),
                modifier = Modifier.padding(AppTheme.screenPadding),
                color = AppTheme.textSecondary(),
            )
        } else {
            LazyColumn(
                contentPadding = PaddingValues(AppTheme.screenPadding),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(rides.size) { index ->
                    val item = this
                    Box(Modifier.clickable { openRide.value = rides[index].ride_id }) { rideHistoryItemContent(rides, languageViewModel)(item, index) }
                }
            }
        }
    }
}
