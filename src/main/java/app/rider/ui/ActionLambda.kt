/*
 * Bundles several click handlers into one Function0<Unit>: the integer kind picks the behaviour at
 * invoke time, and the three untyped slots are cast to whatever that kind expects. The secondary
 * constructors fix kinds 2 and 1 and reorder their arguments into the primary slots, while kind 0
 * and the share branch come only from the primary constructor.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.favorites.AuthViewModel
import app.favorites.PaymentMethodViewModel
import com.brirotix.rider.shared.api.PaymentMethodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(
    private val third: Any?,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Unit> {
    constructor(first: MutableState<*>, second: MutableState<*>, third: MutableState<*>) : this(third, 2, first, second)
    constructor(third: PaymentMethodViewModel, second: PaymentMethodInfo, first: MutableState<*>) : this(third, 1, first, second)

    override fun invoke() {
        // A slot holding the wrong class for its kind fails with ClassCastException when invoked,
        // not at construction.
        when (kind) {
            0 -> {
                val vm = third as AuthViewModel
                val phone = first as MutableState<String>
                val password = second as MutableState<String>
                // Only the phone is trimmed; the password is passed exactly as typed.
                val phoneTrim = phone.value.trim()
                vm.login(phoneTrim, password.value)
            }
            1 -> {
                val vm = third as PaymentMethodViewModel
                val method = second as PaymentMethodInfo
                val expanded = first as MutableState<Boolean>
                vm.selectMethod(method.id)
                expanded.value = false
            }
            2 -> {
                val days = first as MutableState<Int?>
                val weeks = second as MutableState<Int>
                val month = third as MutableState<Int>
                days.value = null
                weeks.value = 0
                month.value += 1
            }
            else -> {
                val text = first as String
                // Any kind other than 0 to 2 lands here, and invoke returns without waiting for
                // the launched shareTrip call.
                val context = second as Context
                (third as CoroutineScope).launch { shareTrip(context, text) }
            }
        }
    }
}
