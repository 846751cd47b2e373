package de.quaririx.app.editor

import kotlin.collections.ArrayDeque

/**
 * Rückgängig-Verlauf des Editors. Merkt Zustände ([merke]) und stellt sie per "Rückgängig"
 * wieder her. Rein im Speicher. Begrenzt auf [max] Einträge; die ältesten fallen heraus.
 */
class EditorVerlauf(private val max: Int = 40) {
    private val stapel = ArrayDeque<EditorProjekt>()

    val kannZurueck: Boolean get() = stapel.isNotEmpty()
    val groesse: Int get() = stapel.size

    /**
     * Merkt [vorher] als "Rückgängig"-Ziel. Liegt derselbe Zustand bereits oben auf dem Stapel,
     * wird nichts erneut gemerkt — verhindert doppelte Einträge.
     */
    fun merke(vorher: EditorProjekt) {
        // Only the top entry is compared; an equal state deeper in the stack is stored again.
        if (stapel.lastOrNull() == vorher) return
        stapel.addLast(vorher)
        // Evicts oldest first: at max 40 the 41st entry drops the first; max 0 keeps nothing.
        while (stapel.size > max) stapel.removeFirst()
    }

    /** Entnimmt den zuletzt gemerkten Zustand, damit der aufrufende Schritt ihn wiederherstellen kann. */
    fun zurueck(): EditorProjekt? = if (stapel.isEmpty()) null else stapel.removeLast()

    /** Verwirft alles. */
    fun leeren() = stapel.clear()
}
