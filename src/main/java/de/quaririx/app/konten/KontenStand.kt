package de.quaririx.app.konten

/**
 * Der aktuelle Stand der Konten: das aktive Konto, die geparkten Konten,
 * ob noch ein Konto hinzukommen darf, und welches Konto gerade läuft.
 * Der Stand des Konto-Blatts – was angezeigt wird.
 */
data class KontenStand(
    val aktiv: String? = null,
    val geparkt: List<GeparktesKonto> = emptyList(),
    val kannHinzufuegen: Boolean = true,
    /** Welches Konto gerade übernommen wird; "" beim Hinzufügen. */
    val laeuft: String? = null,
)
