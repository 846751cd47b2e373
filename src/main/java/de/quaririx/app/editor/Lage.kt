package de.quaririx.app.editor

/** Lage eines Elements: x/y, skala, drehung. */
data class Lage(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
    val skala: Float = 1f,
    val drehung: Float = 0f,
)
