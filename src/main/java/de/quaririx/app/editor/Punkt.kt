package de.quaririx.app.editor

/** Ein Punkt mit x- und y-Koordinate. */
data class Punkt(val x: Float, val y: Float)
