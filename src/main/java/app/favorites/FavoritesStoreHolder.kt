/*
 * Exposes the preferences store that holds the favourites repository's JSON list and id set.
 */
package app.favorites

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one store instance per process for this file name.
 */
val Context.favoritesStore: DataStore<Preferences> by preferencesDataStore(name = "favorite_locations")
