package app.favorites

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object SessionDataStore {
    /**
     * The delegate gives one shared DataStore per process for the "rider_session" file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "rider_session")
    // Its own JVM name, apart from the delegate's getter for the same receiver type.
    @JvmName("sessionDataStore")
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
