package de.quaririx.app.club

/** Daten zur Menge: dj-Flag, Zuschauerzahl und Gesichter. */
data class MengeDaten(val dj: Boolean, val viewers: Int, val gesichter: List<Gesicht>)
