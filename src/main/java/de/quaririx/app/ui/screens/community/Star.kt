/*
 * Holds one star's position, size and opacity as plain float values.
 */
package de.quaririx.app.ui.screens.community

internal data class Star(val x: Float, val y: Float, val size: Float, val alpha: Float)
