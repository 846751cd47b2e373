/*
 * Immutable pairing of an emoji with a label; equality compares both.
 */
package de.quaririx.app.ui.screens.host

data class OptimizeItem(val emoji: String, val label: String)
