package de.quaririx.app.editor

/** Effekt-Typen des Editors. Unbekannte Werte werden defensiv als Gesicht behandelt. */
enum class EffektTyp(val json: String) {
    GESICHT("gesicht"),
    WELT("welt"),
    FARBE("farbe"),
    RAHMEN("rahmen");

    companion object {
        /**
         * Matching is exact, so null, unknown or differently cased strings fall back to GESICHT.
         */
        fun von(s: String?): EffektTyp = values().firstOrNull { it.json == s } ?: GESICHT
    }
}
