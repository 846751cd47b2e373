package de.quaririx.app.streaming

/** Eine Prüfzeile mit Kennung, Prüfung und optionaler Heilung. */
class SelbstcheckPruefung(
    val kennung: String,
    // null: keine Aussage möglich; die Prüfung bleibt dann außen vor.
    val pruefe: () -> Boolean?,
    val heile: (suspend () -> Unit)? = null,
)
