package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The rider's default payment method (an id from the map config's payment methods, or "cash"). */
class PaymentMethodViewModel(application: Application) : AndroidViewModel(application) {
    val repository = PaymentSettings(application)

    private val _selectedMethod = MutableStateFlow("cash")
    val selectedMethod: StateFlow<String> = _selectedMethod.asStateFlow()

    init {
        viewModelScope.launch { repository.paymentMethod.collect { _selectedMethod.value = it } }
    }

    /** Shows [id] as chosen at once and stores it as the default. */
    fun selectPaymentMethod(id: String) {
        _selectedMethod.value = id
        viewModelScope.launch { repository.savePaymentMethod(id) }
    }

    /** [selectPaymentMethod] under the name the method menu uses. */
    fun selectMethod(id: String) = selectPaymentMethod(id)
}

/**
 * The label of a payment method: the wallet text for its id ("sham_cash" reads "wallet.shamCash"),
 * or the id itself when there is none.
 */
fun paymentMethodLabel(strings: LanguageViewModel, id: String): String {
    val key = "wallet." + id.split('_', '-').filter { it.isNotEmpty() }
        .mapIndexed { i, part -> if (i == 0) part.lowercase() else part.lowercase().replaceFirstChar { it.uppercase() } }
        .joinToString("")
    val label = strings.translate(key)
    return if (label == key) id else label
}
