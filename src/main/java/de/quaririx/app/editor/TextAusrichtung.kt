/*
 * Text alignments with JSON keys; they cycle in declaration order, and unknown keys default to
 * MITTE.
 */
package de.quaririx.app.editor

enum class TextAusrichtung(val json: String) {
    LINKS("links"), MITTE("mitte"), RECHTS("rechts");

    /**
     * Wraps around, so RECHTS leads back to LINKS.
     */
    fun naechste(): TextAusrichtung = entries[(ordinal + 1) % entries.size]

    companion object {
        fun von(s: String?): TextAusrichtung = entries.find { it.json == s } ?: MITTE
    }
}
