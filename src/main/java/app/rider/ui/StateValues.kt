package app.rider.ui

import androidx.compose.runtime.MutableState

// Readers of the coordinate states that the map pickers keep.

/** The latitude held in [state]. */
fun latOf(state: MutableState<*>): Double = state.value as Double

/** The longitude held in [state]. */
fun lngOf(state: MutableState<*>): Double = state.value as Double

/** The latitude held in [state]. */
fun latitudeOf(state: MutableState<*>): Double = state.value as Double

/** The longitude held in [state]. */
fun longitudeOf(state: MutableState<*>): Double = state.value as Double
