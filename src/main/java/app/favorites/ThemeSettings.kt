/*
 * Gives any Context a preferences DataStore saved under the name "rider_theme_settings".
 */
package app.favorites

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.themeDataStore: DataStore<Preferences> by preferencesDataStore(name = "rider_theme_settings")
