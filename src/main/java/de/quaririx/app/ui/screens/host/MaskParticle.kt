/*
 * Module-internal immutable particle: position, radius, phase, speed and a star flag.
 */
package de.quaririx.app.ui.screens.host

internal data class MaskParticle(
    val x: Float,
    val y: Float,
    val radius: Float,
    val phase: Float,
    val speed: Float,
    val star: Boolean,
)
