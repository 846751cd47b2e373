package de.quaririx.app.ui.screens.watch.live

/**
 * Ein offener Kauf: der Raum, der Slug und der Schluessel,
 * dazu [seit], der Zeitpunkt des Kaufs.
 */
data class OffenerKauf(val raum: String, val slug: String, val key: String, val seit: Long)
