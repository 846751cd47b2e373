/*
 * Carries settings for one use of an effect: intensity is always set, while blend mode and opacity
 * may be null.
 */
package de.quaririx.app.data.model

data class EffectRuntimeConfig(
    val intensity: Double,
    val blendMode: String?,
    val opacity: Double?
)
