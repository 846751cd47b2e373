/*
 * Holds one elliptical ring's two radii, its speed and its planet capacity.
 */
package de.quaririx.app.ui.screens.community

internal data class OrbitRing(
    val radiusX: Float,
    val radiusY: Float,
    val speed: Float,
    val maxPlanets: Int,
)
