package de.quaririx.app.ui.editor

import androidx.compose.runtime.DisposableEffectResult

/**
 * Wiedergabe beim Verlassen wieder starten, sofern die Steuerung einen Player hat.
 */
private class WiedergabeFortsetzen(
    private val videoSteuerung: VideoSteuerung
) : DisposableEffectResult {
    override fun dispose() {
        // If the control holds no player at this point, nothing resumes.
        videoSteuerung.player?.play()
    }
}
