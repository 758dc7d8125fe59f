package app.favorites

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.rider.flow.RideFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The payment settings store, a file of its own like the language and theme stores. */
val Context.paymentDataStore: DataStore<Preferences> by preferencesDataStore(name = "rider_payment_settings")

/** Where the rider's default payment method is kept: the id under "payment_method". */
class PaymentSettings(private val context: Context) {
    val paymentMethodKey: Preferences.Key<String> = stringPreferencesKey("payment_method")

    /** The stored method id for each store snapshot, "cash" while none is stored (RideFlowCollector kind 7). */
    val paymentMethod: Flow<String> = flow {
        context.paymentDataStore.data.collect(RideFlowCollector(7, this, this@PaymentSettings))
    }

    suspend fun savePaymentMethod(id: String) {
        context.paymentDataStore.edit { it[paymentMethodKey] = id }
    }
}
