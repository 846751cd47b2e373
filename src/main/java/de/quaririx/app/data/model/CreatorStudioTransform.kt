/*
 * Holds a fit mode, a scale, x and y values that default to 0.5, and an optional map of named crop
 * values.
 */
package de.quaririx.app.data.model

data class CreatorStudioTransform(
    val fit: String = "contain",
    val scale: Double = 1.0,
    val x: Double = 0.5,
    val y: Double = 0.5,
    val crop: Map<String, Double>? = null
)
