package de.quaririx.app.streaming

/** Eine Prüfzeile mit Kennung, Prüfung und optionaler Heilung. */
class SelbstcheckPruefung(
    val kennung: String,
    val pruefe: () -> Boolean,
    val heile: (suspend () -> Unit)? = null,
)
