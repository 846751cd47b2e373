package de.quaririx.app.ui.screens.watch

/** Eine Kachel im Duett-Kachelfeld. */
internal data class DuettKachel(val room: String, val name: String, val eigen: Boolean)
