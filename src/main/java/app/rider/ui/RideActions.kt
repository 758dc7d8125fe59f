/*
 * Bundles four click handlers into one no-argument function, chosen by the constructor used and
 * recorded in kind. Every constructor stores its arguments in the same six untyped fields, and
 * invoke casts them back by kind. The slot a value lands in therefore differs per kind: onDone_
 * holds the callback for kinds 0 and 1, the submitted flag for kind 2, and the password for kind
 * 3. Kinds 2 and 3 launch their work on Dispatchers.IO in the view model's scope and return at
 * once.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.favorites.AuthViewModel
import app.favorites.RateRideCoroutine
import app.favorites.RegisterCoroutine
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RideActions : (() -> Unit) {
    private val viewModel_: Any
    private val onDone_: Any
    private val firstValue: Any?
    private val source: Any
    private val secondValue: Any
    private val thirdValue: Any
    /**
     * kind is fixed by the constructor, and any value other than 0, 1 or 2 falls to the
     * registration branch.
     */
    private val kind: Int

    // Kind 0: dismisses the keyboard and stores the entered text
    constructor(
        keyboardController: SoftwareKeyboardController?,
        context: Context,
        focusManager: FocusManager,
        viewModel: RideViewModel,
        onDone: () -> Unit,
        query: MutableState<String>
    ) {
        kind = 0
        viewModel_ = viewModel
        onDone_ = onDone
        // The keyboard controller may be null, in which case invoke skips its hide call.
        firstValue = keyboardController
        this.source = context
        secondValue = focusManager
        thirdValue = query
    }

    // Kind 1: uses the picked point as pickup or destination
    constructor(
        mainText: String,
        viewModel: RideViewModel,
        onDone: () -> Unit,
        latitude: MutableState<Double>,
        longitude: MutableState<Double>,
        address: MutableState<String>
    ) {
        kind = 1
        viewModel_ = viewModel
        onDone_ = onDone
        // invoke passes these slots to Location in the order firstValue, thirdValue, secondValue,
        // that is latitude, longitude, address.
        firstValue = latitude
        this.source = mainText
        secondValue = address
        thirdValue = longitude
    }

    // Kind 2: submits the ride rating
    constructor(
        currentRequest: MutableState<RideRequest?>,
        ratingChips: List<String>,
        viewModel: RideViewModel,
        ratingComment: MutableState<String>,
        rating: MutableState<Int>,
        ratingSubmitted: MutableState<Boolean>
    ) {
        kind = 2
        viewModel_ = viewModel
        onDone_ = ratingSubmitted
        firstValue = currentRequest
        this.source = ratingChips
        secondValue = ratingComment
        thirdValue = rating
    }

    // Kind 3: starts the registration
    constructor(
        viewModel: AuthViewModel,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        phone: MutableState<String>,
        email: MutableState<String>,
        password: MutableState<String>
    ) {
        kind = 3
        viewModel_ = viewModel
        // The email is stored in source and the password in onDone_. invoke keeps the password
        // untrimmed.
        onDone_ = password
        firstValue = firstName
        this.source = email
        secondValue = lastName
        thirdValue = phone
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                (firstValue as SoftwareKeyboardController?)?.hide()
                // After the controller's hide, hideKeyboard is also called with the context, and
                // focus is cleared before the query is committed.
                hideKeyboard(source as Context)
                (secondValue as FocusManager).clearFocus()
                (viewModel_ as RideViewModel).searchQuery = (thirdValue as MutableState<String>).value
                (onDone_ as () -> Unit)()
            }
            1 -> {
                val location = Location(
                    (firstValue as MutableState<Double>).value,
                    (thirdValue as MutableState<Double>).value,
                    (secondValue as MutableState<String>).value
                )
                val viewModel = viewModel_ as RideViewModel
                // Any mainText other than "pickup" sets the destination, and the pickup call
                // passes true as its second argument.
                if (source == "pickup") {
                    viewModel.setPickupLocation(location, true)
                } else {
                    viewModel.setDestination(location)
                }
                (onDone_ as () -> Unit)()
            }
            2 -> {
                val request = (firstValue as MutableState<RideRequest?>).value
                val rideId = request?.ride_id
                val ratingSubmitted = onDone_ as MutableState<Boolean>
                // Without a current request or ride id nothing is sent, but ratingSubmitted is
                // still set, so either path marks the rating done.
                if (rideId != null) {
                    val chipText = (source as List<String>).joinToString(". ")
                    val comment = (secondValue as MutableState<String>).value.trim()
                    // Chips ["Clean car", "Friendly"] with comment " Thanks " give "Clean car.
                    // Friendly. Thanks". Chips alone give "Clean car. Friendly". No chips and no
                    // comment give "", which is sent as null.
                    val finalText = if (comment.isNotEmpty()) {
                        if (chipText.isNotBlank()) "$chipText. $comment" else comment
                    } else {
                        chipText
                    }
                    val rating = (thirdValue as MutableState<Int>).value
                    val viewModel = viewModel_ as RideViewModel
                    viewModel.isCancelling.value = true
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = RateRideCoroutine(viewModel, rideId, rating, finalText.takeIf { it.isNotBlank() }, null)
                    )
                    // The flag is set right after the launch, without waiting for the rating call
                    // to finish.
                    ratingSubmitted.value = true
                } else {
                    ratingSubmitted.value = true
                }
            }
            else -> {
                val firstName = (firstValue as MutableState<String>).value.trim()
                val lastName = (secondValue as MutableState<String>).value.trim()
                val phone = (thirdValue as MutableState<String>).value.trim()
                // All text fields are trimmed, and the email is also lowercased, so different
                // letter cases map to one form.
                val email = (source as MutableState<String>).value.trim().lowercase()
                val password = (onDone_ as MutableState<String>).value
                val viewModel = viewModel_ as AuthViewModel
                // The loading flag is set and the old error cleared on the calling thread before
                // the IO work starts.
                viewModel.isLoading.value = true
                viewModel.errorMessage.value = null
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = RegisterCoroutine(viewModel, firstName, lastName, phone, email, password, null)
                )
            }
        }
    }
}
