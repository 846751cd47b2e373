package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.quaririx.app.editor.KatalogHintergrund
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

/**
 * Inhalt einer Zelle der Katalog-Hintergrund-Liste.
 *
 * Die Zelle nimmt den Eintrag per `items[index]` und zeigt ihn ueber
 * [HgKachel]. Markiert ist die Kachel, wenn der aktuelle Hintergrund eine
 * Vorlage mit derselben ID ist; ob sie verfuegbar ist, kommt aus
 * `verfuegbarDelegate`.
 */
internal class HintergrundItemInhalt(
    private val items: List<Any?>,
    private val erw: DmErweiterungViewModel,
    private val eDelegate: State<HintergrundEntwurfSheetState>,
    private val verfuegbarDelegate: State<Boolean>,
) {
    @Composable
    fun LazyItemScope.Inhalt(index: Int) {
        // Every entry in items must be a KatalogHintergrund, or this cast throws.
        val m = items[index] as KatalogHintergrund
        // A tile is marked only when typ is "vorlage" and the id matches, and a null hintergrund
        // leaves it unmarked. The click lambda is rebuilt only when erw, eDelegate or m change.
        HgKachel(
            m.bild,
            eDelegate.value.hintergrund?.typ == "vorlage" && eDelegate.value.hintergrund?.id == m.id,
            null,
            verfuegbarDelegate.value,
            remember(this@HintergrundItemInhalt.erw, this@HintergrundItemInhalt.eDelegate, m) {
                { hintergrundWahl(erw, m, eDelegate) }
            },
        )
    }
}
