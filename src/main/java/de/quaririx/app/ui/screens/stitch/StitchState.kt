/*
 * Five stitch states: only Error carries data, its message; the other four are singleton objects.
 */
package de.quaririx.app.ui.screens.stitch

sealed class StitchState {
    object Idle       : StitchState()
    object Recording  : StitchState()
    object Processing : StitchState()
    object Success    : StitchState()
    data class Error(val msg: String) : StitchState()
}
