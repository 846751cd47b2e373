package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.DisposableEffectResult
import de.quaririx.app.ui.components.topschenker.StreamSpielSichtbar

/**
 * Clears the visible flag for roomId when the effect is disposed.
 */
internal class NativeStreamGameOverlayRoomDisposable(
    private val roomId: String,
) : DisposableEffectResult {
    override fun dispose() {
        // Das Stream-Spiel fuer diesen Raum wieder als nicht sichtbar markieren.
        StreamSpielSichtbar.setzen(roomId, false)
    }
}
