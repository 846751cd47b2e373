package de.quaririx.app.ui.screens.wavelab

import androidx.compose.runtime.Composer

// Recomposition callback; classId selects which entry point is restarted.
class WaveLabScreenRestartLambda(
    val action: () -> Unit,
    val model: WaveLabViewModel,
    val changedFlags: Int,
    val defaultFlags: Int,
    val classId: Int
) : (Composer, Int) -> Any {
    override fun invoke(
        composer: Composer,
        flags: Int
    ): Any {
        // Any classId other than 0 restarts the content entry point; both get the captured
        // arguments plus the current composer and flags.
        return when(classId) {
            0 -> recomposeWaveLabScreen(action,model,changedFlags,defaultFlags, composer, flags)
            else -> recomposeWaveLabScreenContent(action,model,changedFlags,defaultFlags, composer, flags)
        }
    }
}
