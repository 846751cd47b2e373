/*
 * A no-argument action over a nullable string state. The fixed classId chooses the branch: only
 * branch 1 writes the state itself, and the other two hand it to helper functions.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.runtime.MutableState

private class FototauschLambda10(
    private val state: MutableState<String?>,
    private val classId: Int) : Function0<Unit> {

    override fun invoke() : Unit {
        when (classId) {
            0 -> onStateAction(state)
            // Kategorie-Filter zurücksetzen
            1 -> state.value = null
            else -> onStateDefaultAction(state)
        }
    }
}
