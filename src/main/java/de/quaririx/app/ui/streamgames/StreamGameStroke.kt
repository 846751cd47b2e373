/*
 * Holds one stroke: its id, tool name, Compose color, width and points.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.ui.graphics.Color

data class StreamGameStroke(
    val id: String,
    val tool: String,
    val color: Color,
    val width: Float,
    val points: List<StreamGamePoint>,
)
