/*
 * Pairs a badge's display icon string with its name.
 */
package de.quaririx.app.ui.components.advent

data class AdventAbzeichen(val icon: String, val name: String)
