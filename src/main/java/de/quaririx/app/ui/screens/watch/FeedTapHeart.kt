/*
 * Immutable value holding an id, an x/y position and a lane number.
 */
package de.quaririx.app.ui.screens.watch

internal data class FeedTapHeart(
    val id: Long,
    val x: Float,
    val y: Float,
    val lane: Int
)
