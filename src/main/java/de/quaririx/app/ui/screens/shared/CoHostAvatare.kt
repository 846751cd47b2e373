package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.mutableStateMapOf

/**
 * Cache der Profilbild-Adressen der Co-Hosts, je normalisiertem Namen nur einmal angefragt.
 */
object CoHostAvatare {
    private val adressen = mutableStateMapOf<String, String>()
    private val angefragt = mutableSetOf<String>()

    /** Profilbild-Adresse zum Namen - null, solange keine geladen ist. */
    fun adresse(name: String): String? = adressen[coHostNamenSchluessel(name)]

    /**
     * Holt die Adresse über [holen] genau einmal je Schlüssel; leere Antworten werden nicht
     * gespeichert.
     */
    suspend fun laden(name: String, holen: suspend (String) -> String?) {
        val schluessel = coHostNamenSchluessel(name)
        // add() runs before the suspending fetch, so a second call for the same key returns at
        // once. A blank key is never fetched.
        if (schluessel.isBlank() || !angefragt.add(schluessel)) return
        val adresse = try {
            holen(schluessel)
        } catch (_: Exception) {
            // Später darf erneut gefragt werden.
            angefragt.remove(schluessel)
            null
        }
        // A null or blank answer leaves the key marked as requested, so it is never fetched again.
        if (adresse != null && adresse.isNotBlank()) {
            adressen[schluessel] = adresse
        }
    }
}
