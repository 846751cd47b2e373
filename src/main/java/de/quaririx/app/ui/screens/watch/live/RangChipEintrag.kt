/*
 * Immutable value pairing a chip's display text with an integer reiter.
 */
package de.quaririx.app.ui.screens.watch.live

data class RangChipEintrag(val text: String, val reiter: Int)
