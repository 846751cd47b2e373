/*
 * Holds a single two-dimensional point as a pair of Float coordinates.
 */
package de.quaririx.app.ui.streamgames

data class StreamGamePoint(
    val x: Float,
    val y: Float,
)
