package de.quaririx.app.data.planer

/** Ein Community-Eintrag (ID und Name). */
data class PlanerCommunity(val id: Int, val name: String)
