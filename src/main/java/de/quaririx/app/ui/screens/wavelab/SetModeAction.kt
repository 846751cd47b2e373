/*
 * Callable that writes one fixed mode into shared state; observers of that state then recompose.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.runtime.MutableState

internal class SetModeAction(private val mode: String, private val activeMode: MutableState<String>) :
    () -> Unit {
    override fun invoke() {
        val newMode = mode
        activeMode.value = newMode
    }
}
