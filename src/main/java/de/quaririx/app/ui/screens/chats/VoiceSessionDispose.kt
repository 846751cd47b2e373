package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.DisposableEffectResult

/** Verwirft eine laufende Aufnahme, wenn der Effekt entsorgt wird. */
internal class VoiceSessionDispose(
    private val ui: VoiceUiState,
    private val holder: VoiceRecorderHolder,
) : DisposableEffectResult {
    override fun dispose() {
        if (ui.recording) holder.finish(ui, senden = false)
    }
}
