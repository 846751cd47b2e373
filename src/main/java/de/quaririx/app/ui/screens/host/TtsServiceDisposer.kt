/*
 * Shuts down the stream text-to-speech service once the owning Compose effect is disposed.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectResult

import de.quaririx.app.streaming.StreamTtsService

class TtsServiceDisposer(
    private val ttsService: StreamTtsService,
) : DisposableEffectResult {
    override fun dispose() {
        ttsService.shutdown()
    }
}
