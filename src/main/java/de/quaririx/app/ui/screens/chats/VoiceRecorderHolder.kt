/*
 * Keeps at most one running VoiceRecorder and mirrors it into the VoiceUiState; start must come
 * before finish, which hands back the file and duration that stop returns.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Context
import java.io.File

/**
 * H\u00e4lt den laufenden [VoiceRecorder] und spiegelt seinen Zustand in den [VoiceUiState].
 */
class VoiceRecorderHolder {
    var recorder: VoiceRecorder? = null
        private set

    fun start(context: Context, ui: VoiceUiState): Boolean {
        if (recorder != null) return false
        val rec = VoiceRecorder(context)
        if (!rec.start()) return false
        recorder = rec
        ui.recording = true
        ui.locked = false
        ui.elapsedMs = 0
        return true
    }

    fun finish(ui: VoiceUiState, senden: Boolean): Pair<File, Long>? {
        val rec = recorder ?: return null
        // Cleared before stopping, so a second finish returns null instead of stopping the same
        // recorder twice.
        recorder = null
        ui.recording = false
        ui.locked = false
        ui.dragX = 0f
        ui.dragY = 0f
        return rec.stop(senden)
    }
}
