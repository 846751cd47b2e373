package de.quaririx.app.ui.screens.wavelab

import androidx.compose.runtime.Composable

// Recomposition callback; classId selects which entry point is restarted.
class WaveLabScreenRestartLambda(
    val action: () -> Unit,
    val model: WaveLabViewModel,
    val changedFlags: Int,
    val defaultFlags: Int,
    val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Any classId other than 0 restarts the content entry point; both get the captured
        // arguments.
        when(classId) {
            0 -> WaveLabScreen(action, model)
            else -> WaveLabScreen(action, model)
        }
    }
}
