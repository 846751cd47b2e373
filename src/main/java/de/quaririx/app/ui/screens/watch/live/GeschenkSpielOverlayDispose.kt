/*
 * When the Compose effect is disposed, calls GeschenkSpielZentrale.unsichtbar with this room.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectResult

class GeschenkSpielOverlayDispose(
    private val room: String
) : DisposableEffectResult {
    override fun dispose() {
        GeschenkSpielZentrale.unsichtbar(room)
    }
}
