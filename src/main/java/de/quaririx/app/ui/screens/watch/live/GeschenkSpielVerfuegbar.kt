/*
 * Pairs a room string, empty by default, with a nullable flag that defaults to null.
 */
package de.quaririx.app.ui.screens.watch.live

data class GeschenkSpielVerfuegbar(
    val room: String = "",
    val da: Boolean? = null
)
