/*
 * Encodes the planner's navigation pages as short strings so that a Compose stack of them can be
 * saved and restored. Each page is written to one string and read back from it, and STAPEL_SAVER
 * applies both steps to a whole snapshot list in order.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate

/**
 * Eine Seite im Navigationsstapel des Planers.
 */
sealed class PlanerSeite {
    object Archiv : PlanerSeite()
    object Kalender : PlanerSeite()

    /**
     * Editor für einen Beitrag mit optionaler [id] und optionalem [tag]; [schluessel] unterscheidet
     * sonst gleiche Editor-Seiten und ist standardmäßig [System.nanoTime].
     */
    data class Editor(
        val id: Long?, val tag: LocalDate? = null, val schluessel: Long = System.nanoTime()
    ) : PlanerSeite()
    object Einstellungen : PlanerSeite()

    companion object {
        // Textform: "k", "a", "s" oder "e|<id>|<tag>|<schluessel>"
        private fun alsText(seite: PlanerSeite): String = when (seite) {
            Kalender -> "k"
            Archiv -> "a"
            Einstellungen -> "s"
            is Editor -> "e|${seite.id ?: ""}|${seite.tag ?: ""}|${seite.schluessel}"
        }
        // Unbekannte Texte ergeben den Kalender
        private fun aus(s: String): PlanerSeite = when {
            s == "a" -> Archiv
            s == "s" -> Einstellungen
            // Splitting on "|" gives positional parts: for example "e|5||77" becomes
            // ["e","5","","77"], which yields id 5, tag null because the part is empty, and key
            // 77.
            s.startsWith("e|") -> {
                val teile = s.split("|")
                // A missing, unparsable or empty part turns into null; a bad key is replaced by a
                // fresh nanoTime value.
                Editor(
                    id = teile.getOrNull(1)?.toLongOrNull(),
                    tag = teile.getOrNull(2)?.takeIf { it.isNotEmpty() }
                        ?.let { st -> runCatching { java.time.LocalDate.parse(st) }.getOrNull() },
                    schluessel = teile.getOrNull(3)?.toLongOrNull() ?: System.nanoTime(),
                )
            }
            else -> Kalender
        }
        /**
         * Saving keeps the stack order, one string per page, and restoring casts each saved item
         * back to String before decoding.
         */
        val STAPEL_SAVER: Saver<SnapshotStateList<PlanerSeite>, Any> = listSaver(
            save = { it.map(::alsText) },
            restore = { mutableStateListOf<PlanerSeite>().apply { addAll(it.map { s -> aus(s as String) }) } },
        )
    }
}
