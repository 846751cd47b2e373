/*
 * Renders the reply quote as a composable function object, passing the preview and the possibly
 * null original message to DmAntwortZitat; a tap reports the preview's id through onZitat.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmAntwortVorschau

// Zeigt das Antwort-Zitat; ein Tippen meldet die ID der zitierten Nachricht.
internal class AntwortZitatContent(
    private val antwortVorschau: DmAntwortVorschau,
    private val antwortOriginal: DMMessage?,
    private val onZitat: (Int) -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Keyed on the callback and the preview, so the click lambda is rebuilt only when either
        // of them changes.
        val onAntwortZitatClick =
            remember(onZitat, antwortVorschau) {
                { onZitat(antwortVorschau.id) }
            }
        DmAntwortZitat(
            vorschau = antwortVorschau,
            message = antwortOriginal,
            onClick = onAntwortZitatClick,
        )
    }
}
