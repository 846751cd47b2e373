/*
 * Immutable message record with an id, text, starting Y and a diagonal that defaults to zero.
 */
package de.quaririx.app.ui.screens.host

data class DanmakuMessage(
    val id: Long,
    val text: String,
    val startY: Float,
    val diagonal: Float = 0f
)
