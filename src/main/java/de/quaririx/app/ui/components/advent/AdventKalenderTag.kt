/*
 * Holds one calendar day's number, its funken count and its art.
 */
package de.quaririx.app.ui.components.advent

data class AdventKalenderTag(val tag: Int, val funken: Int, val art: String)
