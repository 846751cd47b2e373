package de.quaririx.app.editor.entfernen

/** Träger eines Entfernen-Fehlers als Ausnahme. */
class EntfernenAusnahme(val fehler: EntfernenFehler) : Exception(fehler.name)
