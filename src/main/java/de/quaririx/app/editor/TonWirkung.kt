package de.quaririx.app.editor

/**
 * Wie der Originalton-Schieber wirkt: auf den ganzen Ton, oder nur dort, wo Stimmen liegen.
 */
enum class TonWirkung(val json: String) {
    GANZ("ganz"),
    STIMME("stimme");

    companion object {
        /**
         * Anything other than "ganz", null included, reads as STIMME.
         */
        fun von(wert: String?) = if (wert == GANZ.json) GANZ else STIMME
    }
}
