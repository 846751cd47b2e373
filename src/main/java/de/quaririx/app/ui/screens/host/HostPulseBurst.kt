/*
 * Pairs a Long id with an optional label; data-class equality compares both fields.
 */
package de.quaririx.app.ui.screens.host

internal data class HostPulseBurst(val id: Long, val label: String? = null)
