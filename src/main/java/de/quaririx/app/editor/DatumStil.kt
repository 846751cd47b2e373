/*
 * Lists three divider styles with their JSON keys; naechster cycles through them, von parses a
 * key.
 */
package de.quaririx.app.editor

/** Stil der Mitten-Trennlinie. */
enum class DatumStil(val json: String) {
    UHR("uhr"),
    DATUM("datum"),
    BEIDES("beides");

    fun naechster(): DatumStil = values()[(ordinal + 1) % values().size]

    companion object {
        /**
         * A null or unknown key falls back to BEIDES.
         */
        fun von(json: String?): DatumStil = values().firstOrNull { it.json == json } ?: BEIDES
    }
}
