package app.favorites

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.rider.flow.RideFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Where the theme mode is kept: the key "theme_mode" of the "rider_theme_settings" store. */
class ThemeRepository(private val context: Context) {
    val themeModeKey: Preferences.Key<String> = stringPreferencesKey("theme_mode")

    /** The stored mode for each store snapshot, "system" while none is stored (RideFlowCollector kind 9). */
    val themeMode: Flow<String> = flow {
        context.themeDataStore.data.collect(RideFlowCollector(9, this, this@ThemeRepository))
    }

    suspend fun saveThemeMode(mode: String) {
        context.themeDataStore.edit { it[themeModeKey] = mode }
    }
}
