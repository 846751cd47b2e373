package de.quaririx.app.ui.screens.watch

// Ein einmaliger Geschenk-Effekt.
data class GiftAnimation(val id: Long, val emoji: String)
