package de.quaririx.app.ui.screens.host

/**
 * Vordefiniertes Gesicht: ein Emoji mit Beschriftung.
 */
data class FacePreset(val emoji: String, val label: String)
