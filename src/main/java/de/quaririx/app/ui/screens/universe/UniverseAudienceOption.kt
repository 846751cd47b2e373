/*
 * Pairs an id string with a label string in a read-only data class compared by value.
 */
package de.quaririx.app.ui.screens.universe

internal data class UniverseAudienceOption(
    val id: String,
    val label: String
)
