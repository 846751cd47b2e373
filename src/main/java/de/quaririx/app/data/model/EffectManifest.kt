/*
 * Holds one effect's description as an immutable value, with nullable fields for optional text and
 * media links.
 */
package de.quaririx.app.data.model

data class EffectManifest(
    val id: String,
    val slug: String,
    val name: String,
    val description: String?,
    val type: EffectType,
    val category: String,
    val previewImageUrl: String?,
    val previewVideoUrl: String?,
    val iconUrl: String?,
    val version: Int,
    val isActive: Boolean,
    val flags: EffectFlags,
    val performance: PerformanceProfile
)
