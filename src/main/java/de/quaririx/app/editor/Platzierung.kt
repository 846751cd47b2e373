package de.quaririx.app.editor

/** Lage eines Teils: Mitte, Groesse, Drehwinkel. */
data class Platzierung(val x: Float, val y: Float, val groesse: Float, val winkel: Float)
