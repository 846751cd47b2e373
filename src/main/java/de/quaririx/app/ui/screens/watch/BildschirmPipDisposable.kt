package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.pip.PipManager

/**
 * Meldet dem [PipManager] beim Verlassen der Komposition das Ende der Bildschirmfreigabe,
 * sofern sie noch aktiv war.
 */
class BildschirmPipDisposable(
    private val config: VideoPlayerConfig,
    private val bildschirmAktivDelegate: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Reports the end only while sharing is still marked active, so an already ended share is
        // not reported twice.
        if (bildschirmAktivDelegate.value) PipManager.meldeBildschirm(config.roomUsername, false)
    }
}
