/*
 * Immutable clip style values covering canvas size, video placement, text look and quality. Copy
 * changes chosen fields and keeps the rest.
 */
package de.quaririx.app.ui.screens.watch

data class ClipStyleState(
    val canvasW: Int = 0,
    val canvasH: Int = 0,
    val videoFit: String = "contain",
    val videoScale: Float = 1f,
    val videoX: Float = 0.5f,
    val videoY: Float = 0.5f,
    val textColor: String = "#FFFFFF",
    val textFont: String = "sans_bold",
    val textSize: Int = 0,
    val textX: Float = 0.5f,
    val textY: Float = 0.5f,
    val quality: String = "1080",
)
