/*
 * Immutable value holding an id, an emoji string and a horizontal offset.
 */
package de.quaririx.app.ui.screens.host

data class FlyingGift(val id: Long, val emoji: String, val xOffset: Float)
