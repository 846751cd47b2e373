/*
 * Text field modes with JSON keys; they cycle in declaration order, and unknown keys give KEINS.
 */
package de.quaririx.app.editor

enum class TextFeld(val json: String) {
    KEINS("keins"), VOLL("voll"), HALB("halb");

    /**
     * Wraps around, so HALB returns to KEINS.
     */
    fun naechstes(): TextFeld = entries[(ordinal + 1) % entries.size]

    companion object {
        fun von(s: String?): TextFeld = entries.find { it.json == s } ?: KEINS
    }
}
