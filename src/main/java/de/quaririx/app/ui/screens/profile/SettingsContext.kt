/*
 * Bundles four boolean flags into one immutable value with data-class equality.
 */
package de.quaririx.app.ui.screens.profile

internal data class SettingsContext(
    val isCreator: Boolean,
    val hasMe: Boolean,
    val hasSocialAgent: Boolean,
    val hasParentalSignal: Boolean,
)
