package de.quaririx.app.erwaehnung

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Item-Inhalt für itemsIndexed: zeigt eine Vorschlagszeile, deren Klick den Vorschlag nur wählt,
 * solange der aktuelle Treffer zum Schlüssel passt.
 */
internal class VorschlagItemContent(
    private val items: List<ErwVorschlag>,
    private val schluessel: Any?,
    private val onWahl: (ErwVorschlag, Any) -> Unit,
    private val trefferFuer: MutableState<Any?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // Zeilen-Callback wird an Schlüssel, onWahl und den aktuellen Vorschlag gebunden.
        val v = items[i]
        val selectionKey = schluessel
        // Remembered per key, callback and item, so the lambda is rebuilt when any of them
        // changes.
        val choose = remember(selectionKey, onWahl, v) {
            {
                // Read at click time, not during composition, so a hit that changed since then
                // blocks the choice.
                val k = trefferFuer.value
                // Nur wählen, wenn der aktuelle Treffer noch zum Schlüssel passt.
                if (k != null && k == selectionKey) onWahl(v, k)
            }
        }
        VorschlagZeile(v, choose)
    }
}
