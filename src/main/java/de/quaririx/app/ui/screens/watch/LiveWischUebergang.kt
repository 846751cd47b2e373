package de.quaririx.app.ui.screens.watch

/**
 * Merkt sich den Raum, zu dem gerade von Live zu Live gewischt wird. Der Watch-Eintrag dieses
 * Raums kommt ohne Übergangsanimation; ein veralteter Wisch wird verworfen.
 */
object LiveWischUebergang {
    @Volatile
    private var zielRaum: String? = null

    /** Der nächste Wechsel zu [raum] ist ein Wisch. */
    fun markiere(raum: String) {
        zielRaum = raum
    }

    /** Ob der Wechsel zu [raum] der gemerkte Wisch ist; Enter und Exit fragen beide. */
    fun istWischWechsel(raum: String?): Boolean = raum != null && raum == zielRaum

    /** Den gemerkten Wisch fallen lassen. */
    fun verwerfe() {
        zielRaum = null
    }
}
