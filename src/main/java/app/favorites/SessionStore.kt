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
        val DISPLAY_NAME = stringPreferencesKey("display_name")
    }

    /**
     * Each getter reads one snapshot of the store; a missing key gives null.
     */
    suspend fun getUserId(): String? = SessionDataStore.getDataStore(context).data.first()[USER_ID]
    suspend fun getToken(): String? = SessionDataStore.getDataStore(context).data.first()[TOKEN]
    suspend fun getActiveRideId(): String? = SessionDataStore.getDataStore(context).data.first()[ACTIVE_RIDE_ID]
    suspend fun getDisplayName(): String? = SessionDataStore.getDataStore(context).data.first()[DISPLAY_NAME]

    /** Keeps the signed-in rider's id and token; restoreSession reads them back on the next start. */
    suspend fun saveSession(userId: String, token: String) {
        SessionDataStore.getDataStore(context).edit {
            it[USER_ID] = userId
            it[TOKEN] = token
        }
    }

    suspend fun saveDisplayName(name: String) {
        SessionDataStore.getDataStore(context).edit { it[DISPLAY_NAME] = name }
    }

    /** Keeps the id of the ride just requested, so recoverRideCoroutine can restore it after a restart. */
    suspend fun saveActiveRide(rideId: String) {
        SessionDataStore.getDataStore(context).edit { it[ACTIVE_RIDE_ID] = rideId }
    }

    /** Forgets only the active ride id (the ride was cancelled); the sign-in stays. */
    suspend fun clearRideId() {
        SessionDataStore.getDataStore(context).edit { it.remove(ACTIVE_RIDE_ID) }
    }

    /**
     * Removes every key, including user id, token and active ride id.
     */
    suspend fun clearSession() {
        SessionDataStore.getDataStore(context).edit { it.clear() }
    }
}

/**
 * The ride view model's store of the active ride id (kept in the session DataStore). Its session
 * is the ride: clearing it forgets the ride id, and the rider stays signed in.
 */
class RideRepository(val context: Application) {
    private val session = SessionStore(context)
    suspend fun getActiveRideId(): String? = session.getActiveRideId()
    suspend fun saveActiveRide(rideId: String) = session.saveActiveRide(rideId)
    suspend fun clearRideId() = session.clearRideId()
    suspend fun clearSession() = clearRideId()
}
