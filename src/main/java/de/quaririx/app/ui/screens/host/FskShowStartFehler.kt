package de.quaririx.app.ui.screens.host

/** Fehler beim Start einer Show; [text] ist die Meldung. */
class FskShowStartFehler(text: String) : Exception(text)
