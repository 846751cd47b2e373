package de.quaririx.app.ui.screens.host

/** Rechteck einer Duell-Zelle: Position (x, y), Breite w und Höhe h. */
data class DuellZelle(val x: Float, val y: Float, val w: Float, val h: Float)
