package de.quaririx.app.editor

/** Ausgewählter Effekt (ID) mit seiner Spur. */
data class EffektWahl(val id: String, val spur: List<SpurPunkt> = emptyList())
