package de.quaririx.app.ui.screens.watch

/** Kamera-Kreis: linke und obere Kante sowie Durchmesser. */
data class KameraKreis(val links: Float, val oben: Float, val durchmesser: Float)
