// Kinds 1 to 4, 12 are the libraries' own interaction and flow collectors, written against their
// internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.flow

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.compose.material.ripple.createAndAttachRippleContainerIfNeeded
import androidx.compose.material3.ThumbNode
import androidx.compose.material3.internal.MappedInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.datastore.preferences.core.Preferences
import app.favorites.LocalizedStrings
import app.favorites.PaymentSettings
import app.favorites.ThemeRepository
import app.favorites.RideViewModel
import app.ride.DriverLocationUpdate
import app.ride.EmptyRideState
import app.ride.RideUpdate
import app.ride.RideState
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * Flow collector whose behaviour is selected by [kind]; [collector] and [scope]
 * hold the objects that the selected behaviour works on.
 */
class RideFlowCollector(
    val kind: Int,
    val collector: Any?,
    val scope: Any?
) : FlowCollector<Any?> {

    /**
     * Builds kind 13, where collector is the downstream collector and scope holds the action that
     * runs on each value before it is forwarded.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(13, collector, action)

    /** Emits [SharingCommand.START] once, when the first subscriber appears. */
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero or less never start sharing, and the BooleanRef in collector latches on
        // the first positive count, so a later 2, or a drop to 0 and back to 1, emits nothing
        // more.
        if (count > 0) {
            val started = collector as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (scope as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // kind picks the branch and fixes how collector and scope are cast, so a value of the
        // wrong type for that branch throws ClassCastException.
        when (kind) {
            0 -> {
                val item = value as Offset
                val handler = collector as Animatable<Offset, AnimationVector2D>
                // Animates only when both offsets are specified and their y differs; (10, 20) to
                // (40, 20) snaps, while (10, 20) to (10, 50) animates in a launched coroutine, so
                // collection does not wait on it.
                if (handler.value.isSpecified && item.isSpecified && handler.value.y != item.y) {
                    (scope as CoroutineScope).launch { handler.animateTo(item) }
                } else {
                    handler.snapTo(item)
                }
            }
            1 -> {
                val event = value as Interaction
                val controller = collector as AndroidRippleIndicationInstance
                when (event) {
                    is PressInteraction.Press -> {
                        // The ripple container is created and attached only once and is then
                        // cached on the controller for later presses.
                        var container = controller.rippleContainer
                            ?: createAndAttachRippleContainerIfNeeded(controller.view).also { controller.rippleContainer = it }
                        val hostView = with(container) { controller.getRippleHostView() }
                        hostView.addRipple(
                            event,
                            (controller as androidx.compose.material.ripple.RippleIndicationInstance).bounded,
                            controller.rippleSize,
                            controller.rippleRadius,
                            controller.color.value,
                            controller.rippleAlpha.value.pressedAlpha,
                            controller.onInvalidateRipple
                        )
                        // The host view is kept so that a following Release or Cancel can remove
                        // the ripple this press added.
                        controller.rippleHostView = hostView
                    }
                    is PressInteraction.Release -> {
                        controller.rippleHostView?.removeRipple()
                    }
                    is PressInteraction.Cancel -> {
                        controller.rippleHostView?.removeRipple()
                    }
                    else -> {
                        // Interactions other than presses go to the state layer, which is given
                        // the scope to run in.
                        controller.stateLayer.handleInteraction(event, scope as CoroutineScope)
                    }
                }
            }
            2 -> {
                val event = value as Interaction
                val node = collector as RippleNode
                if (event is PressInteraction) {
                    // Presses that arrive before the node has a valid size are queued in
                    // pendingInteractions instead of being handled.
                    if (node.hasValidSize) {
                        node.handlePressInteraction(event)
                    } else {
                        node.pendingInteractions.add(event)
                    }
                } else {
                    // The state layer is created on the first non-press interaction, and
                    // invalidateDraw makes the node redraw with it.
                    val layer = node.stateLayer ?: StateLayer(node.bounded, node.rippleAlpha).also {
                        node.invalidateDraw()
                        node.stateLayer = it
                    }
                    layer.handleInteraction(event, scope as CoroutineScope)
                }
            }
            3 -> {
                val event = value as Interaction
                val pressCount = collector as Ref.IntRef
                if (event is PressInteraction.Press) {
                    // pressCount tracks presses still down: two presses and one release leave 1,
                    // so the thumb stays pressed until the count reaches 0.
                    pressCount.element++
                } else if (event is PressInteraction.Release) {
                    pressCount.element--
                } else if (event is PressInteraction.Cancel) {
                    pressCount.element--
                }

                val pressed = pressCount.element > 0
                val thumb = scope as ThumbNode
                // Measurement is invalidated only when the pressed flag flips, not on every
                // interaction.
                if (thumb.isPressed != pressed) {
                    thumb.isPressed = pressed
                    thumb.invalidateMeasurement()
                }
            }
            4 -> {
                // Shifts presses by the state's offset and maps their releases and cancels accordingly
                var interaction = value as Interaction
                val source = scope as MappedInteractionSource
                interaction = when (interaction) {
                    is PressInteraction.Press -> {
                        // The position is shifted by delta, so a press at (5, 5) with delta (2, 0)
                        // becomes (7, 5), and the map records the mapped press under the original.
                        val mapped = PressInteraction.Press(interaction.pressPosition + source.delta)
                        source.mappedPresses[interaction] = mapped
                        mapped
                    }
                    is PressInteraction.Cancel -> {
                        // Cancel and Release carry the original press, so removing its entry both
                        // finds the mapped press and frees the map entry; an unknown press passes
                        // through unchanged.
                        val mapped = source.mappedPresses.remove(interaction.press)
                        if (mapped != null) PressInteraction.Cancel(mapped) else interaction
                    }
                    is PressInteraction.Release -> {
                        val mapped = source.mappedPresses.remove(interaction.press)
                        if (mapped != null) PressInteraction.Release(mapped) else interaction
                    }
                    else -> interaction
                }
                val downstream = collector as FlowCollector<Interaction>
                downstream.emit(interaction)
            }
            5 -> {
                val event = value as HandlerEvent
                // Each event is handed, together with the view model, to the handler held in
                // collector.
                val viewModel = scope as MainViewModel
                (collector as EventHandler).handle(viewModel, event)
            }
            6 -> {
                // Reads the language from the preferences snapshot, using "en" when the key is
                // unset, and emits it downstream.
                val item = (value as Preferences)[(scope as LocalizedStrings).languagePreference] ?: "en"
                val downstream = collector as FlowCollector<String>
                downstream.emit(item)
            }
            7 -> {
                // Same pattern for the payment method, which defaults to "cash".
                val item = (value as Preferences)[(scope as PaymentSettings).paymentMethodKey] ?: "cash"
                val downstream = collector as FlowCollector<String>
                downstream.emit(item)
            }
            8 -> {
                val update = value as RideState
                val lastMessageTime = collector as AtomicLong
                // Every update, of any type, stamps the time of the last message and clears the
                // stale flag.
                lastMessageTime.set(System.currentTimeMillis())
                val viewModel = scope as RideViewModel
                viewModel.isStale.value = false

                if (update is RideUpdate) {
                    val ride = update.ride
                    if (ride != null) {
                        // A change of ride status clears the stored route before the new ride is
                        // stored.
                        if (ride.status != viewModel.ride.value?.status) {
                            viewModel.route.value = emptyList()
                        }
                        viewModel.ride.value = ride
                        // The ride's driver location fills driverLocation only while none is
                        // known; after that, location events keep it current.
                        if (viewModel.driverLocation.value == null && ride.driver_location != null) {
                            viewModel.driverLocation.value = ride.driver_location
                        }
                    }
                    // A completed, canceled or cancelled status cancels viewModel.updatesJob if
                    // one is set.
                    when (update.ride?.status) {
                        "completed", "canceled", "cancelled" -> {
                            viewModel.updatesJob?.cancel()
                        }
                    }
                    val driverId = update.ride?.driver?.driver_id
                    // driverId is rewritten only when the update names a different driver, and a
                    // null id leaves it unchanged.
                    if (driverId != null && driverId != viewModel.driverId) {
                        viewModel.driverId = driverId
                    }
                } else if (update is DriverLocationUpdate) {
                    Log.d("RideViewModel", "DriverLocation event: ${update.location.lat},${update.location.lng} h=${update.location.heading}")
                    viewModel.driverLocation.value = update.location
                    // An empty route in a location event keeps the previous route instead of
                    // clearing it.
                    if (update.location.route.isNotEmpty()) {
                        viewModel.route.value = update.location.route
                    }
                } else if (update !is EmptyRideState) {
                    // EmptyRideState only refreshes the timestamp and the stale flag, while any
                    // other RideState subtype throws.
                    throw NoWhenBranchMatchedException()
                }
            }
            9 -> {
                // Reads the theme mode and falls back to "system" when it is unset.
                val item = (value as Preferences)[(scope as ThemeRepository).themeModeKey as Preferences.Key<String>] ?: "system"
                val downstream = collector as FlowCollector<String>
                downstream.emit(item)
            }
            10 -> {
                val event = value as Interaction
                val focuses = collector as ArrayList<Interaction>
                if (event is FocusInteraction.Focus) {
                    focuses.add(event)
                } else if (event is FocusInteraction.Unfocus) {
                    // An Unfocus removes the Focus it refers to, so the state stays true while at
                    // least one Focus remains in the list.
                    focuses.remove(event.focus)
                }
                val hasActive = focuses.isNotEmpty()
                val focused = scope as MutableState<Boolean>
                focused.value = hasActive
            }
            11 -> {
                // Records a failure of the downstream collector before rethrowing it
                try {
                    (collector as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (scope as Ref.ObjectRef<Throwable?>).element = e
                    // The failure is stored in the ObjectRef held in scope before it is rethrown,
                    // so it stays readable through that ref.
                    throw e
                }
            }
            12 -> {
                // Forwards values while the predicate holds, then aborts the upstream
                val keep = (collector as suspend (Any?) -> Boolean)(value)
                // The exception carries this collector as its owner; with a predicate that is true
                // for 1 and 2 and false for 3, only 1 and 2 are forwarded.
                if (keep) (scope as FlowCollector<Any?>).emit(value) else throw AbortFlowException(this)
            }
            13 -> {
                val action = scope as suspend (Any?) -> Unit
                // The action finishes before the value reaches the downstream collector, and if it
                // throws, the value is not forwarded.
                action(value)
                (collector as FlowCollector<Any?>).emit(value)
            }
            else -> {
                // Any kind outside 0 to 13 treats the value as a subscription count.
                onSubscriptionCount((value as Number).toInt())
            }
        }
    }
}
