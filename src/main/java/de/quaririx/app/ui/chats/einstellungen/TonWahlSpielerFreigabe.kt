/*
 * On dispose, releases whatever preview player spieler currently holds; a null value is skipped,
 * so nothing happens.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class TonWahlSpielerFreigabe(
    private val spieler: MutableState<MediaPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        spieler.value?.release()
    }
}
