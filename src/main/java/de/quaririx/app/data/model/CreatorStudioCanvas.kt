/*
 * Canvas size and background colour, defaulting to a 1080×1920 black portrait frame.
 */
package de.quaririx.app.data.model

data class CreatorStudioCanvas(
    val w: Int = 1080,
    val h: Int = 1920,
    val background: String = "#000000",
)
