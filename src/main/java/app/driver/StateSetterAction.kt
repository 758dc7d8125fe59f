/*
 * Lets one class serve many one-argument Compose callbacks that all write into one shared
 * MutableState<Any?>, with caseId choosing the behaviour. Most cases cast the argument to String
 * and store it. Cases 8 and 16 store a Boolean and case 11 stores a FavoriteType. Cases 5, 6, 12
 * and 13 turn focus changes into a fixed panel name. Case 0 builds a StateDisposeAction on the
 * same state, and every other case returns Unit.
 */
package app.driver

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import effects.StateDisposeAction
import app.favorites.FavoriteType

/**
 * Shared one-argument callback. [caseId] selects the variant; each variant
 * writes its argument, or a fixed panel name, into [state]. Variant 0 is a
 * DisposableEffect body.
 */
internal class StateSetterAction(
  private val caseId: Int,
  private val state: androidx.compose.runtime.MutableState<Any?>,
) : Function1<Any?, Any?> {

  /**
   * Each branch casts p1 with "as" before writing. Passing the wrong argument type for a caseId
   * throws ClassCastException, and state is left unchanged.
   */
  override fun invoke(p1: Any?): Any? {
    when (caseId) {
      0 -> {
        val scope = p1 as DisposableEffectScope
        // This object, built on the shared state and the fixed 6, is what the DisposableEffect
        // body returns.
        return StateDisposeAction(this.state, 6)
      }
      1 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      2 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      3 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      4 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      5 -> {
        val dest = p1 as FocusState
        // This writes only when isFocused is true; otherwise state keeps its old value. Cases 5 and 13
        // write "destination", and cases 6 and 12 write "pickup".
        if (dest.isFocused) {
          this.state.value = "destination"
        }
        return Unit
      }
      6 -> {
        val pickup = p1 as FocusState
        if (pickup.isFocused) {
          this.state.value = "pickup"
        }
        return Unit
      }
      7 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      8 -> {
        // Booleans go into the same state as strings, so a reader must know which case wrote it
        // before casting the value.
        val v = p1 as Boolean
        this.state.value = v
        return Unit
      }
      9 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      10 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      11 -> {
        // The FavoriteType value is stored as is, not as a string.
        val ft = p1 as FavoriteType
        this.state.value = ft
        return Unit
      }
      12 -> {
        val pickup = p1 as FocusState
        if (pickup.isFocused) {
          this.state.value = "pickup"
        }
        return Unit
      }
      13 -> {
        val dest = p1 as FocusState
        if (dest.isFocused) {
          this.state.value = "destination"
        }
        return Unit
      }
      14 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      15 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      16 -> {
        val v = p1 as Boolean
        this.state.value = v
        return Unit
      }
      17 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      18 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      19 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      20 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      21 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      22 -> {
        val cp = p1 as String
        this.state.value = cp
        return Unit
      }
      23 -> {
        val addr = p1 as String
        this.state.value = addr
        return Unit
      }
      24 -> {
        val t = p1 as String
        this.state.value = t
        return Unit
      }
      25 -> {
        val s = p1 as String
        this.state.value = s
        return Unit
      }
      else -> {
        // Any caseId above 25 or below 0 lands here and stores the argument as a String, like the
        // numbered String cases.
        val hint = p1 as String
        this.state.value = hint
        return Unit
      }
    }
  }
}
