package de.quaririx.app.data.planer

/**
 * Ein Untertitel-Eintrag. Zeiten in Millisekunden.
 */
data class Untertitel(
    val startMs: Long,
    val endeMs: Long,
    val text: String,
) {
    companion object {
        /** Höchstlänge eines Untertiteltexts in Zeichen; längere Eingaben werden gekürzt. */
        const val MAX_LAENGE = 200
    }
}
