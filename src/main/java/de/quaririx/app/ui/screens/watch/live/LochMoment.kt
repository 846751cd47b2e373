/*
 * Immutable value of four strings; equality and copy compare art, ziel, von and wirkung together.
 */
package de.quaririx.app.ui.screens.watch.live

data class LochMoment(
    val art: String,
    val ziel: String,
    val von: String,
    val wirkung: String,
)
