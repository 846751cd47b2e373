package de.quaririx.app.editor

/** Ein Punkt einer Spur zum Zeitpunkt [t]. */
data class SpurPunkt(val t: Long, val x: Float, val y: Float, val b: Float, val w: Float)
