/*
 * Renders one tone chip per list index and marks it chosen when its id equals aktiv. Tapping
 * reports the id through onWahl, then replaces the preview held in spieler: the previous player is
 * released, and a new one loads ton.datei and starts once its asynchronous preparation finishes.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.KatalogTon

internal class TonWahlInhalt(
    private val items: List<KatalogTon>,
    private val aktiv: String,
    private val verfuegbar: Boolean,
    private val onWahl: (String) -> Unit,
    private val spieler: MutableState<MediaPlayer?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val ton = items[index]
        TonChip(
            name = ton.name,
            gewaehlt = aktiv == ton.id,
            noch = verfuegbar,
            onTap = {
                onWahl(ton.id)
                // Release the previous preview before starting a new one.
                spieler.value?.release()
                spieler.value =
                    runCatching {
                        MediaPlayer().apply {
                            try {
                                setDataSource(ton.datei)
                                setOnPreparedListener { gestartet -> gestartet.start() }
                                prepareAsync()
                            } catch (e: Throwable) {
                                release()
                                throw e
                            }
                        }
                    }.getOrNull()
            },
        )
    }
}
