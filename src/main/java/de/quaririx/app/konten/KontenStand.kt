package de.quaririx.app.konten

/**
 * Der aktuelle Stand der Konten: das aktive Konto, die geparkten Konten,
 * ob noch ein Konto hinzukommen darf, und welches Konto gerade läuft.
 */
data class KontenStand(
    val aktiv: String? = null,
    val geparkt: List<GeparktesKonto> = emptyList(),
    val kannHinzufuegen: Boolean = false,
    val laeuft: String? = null,
)
