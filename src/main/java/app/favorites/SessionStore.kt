package app.favorites

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class SessionStore(val context: Application) {

    companion object {
        val USER_ID = stringPreferencesKey("user_id")
        val TOKEN = stringPreferencesKey("token")
        val ACTIVE_RIDE_ID = stringPreferencesKey("active_ride_id")
    }

    /**
     * Each getter reads one snapshot of the store; a missing key gives null.
     */
    suspend fun getUserId(): String? = SessionDataStore.getDataStore(context).data.first()[USER_ID]
    suspend fun getToken(): String? = SessionDataStore.getDataStore(context).data.first()[TOKEN]
    suspend fun getActiveRideId(): String? = SessionDataStore.getDataStore(context).data.first()[ACTIVE_RIDE_ID]
    /**
     * Removes every key, including user id, token and active ride id.
     */
    suspend fun clearSession() {
        SessionDataStore.getDataStore(context).edit { it.clear() }
    }
}
