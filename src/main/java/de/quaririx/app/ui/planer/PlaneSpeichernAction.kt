package de.quaririx.app.ui.planer

import kotlinx.coroutines.delay

/** Speichert den Entwurf; ohne [sofort] erst nach einer kurzen Pause. */
internal class PlaneSpeichernAction(
    private val sofort: Boolean,
    private val model: BeitragEditorViewModel,
) {
    suspend fun run() {
        // Waits 1.2 s first; cancelling during the wait skips the save.
        if (!sofort) {
            delay(1_200)
        }
        model.speichern()
    }
}
