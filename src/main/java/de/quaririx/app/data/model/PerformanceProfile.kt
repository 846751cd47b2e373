package de.quaririx.app.data.model

/**
 * Performance-Profil mit Leistungsstufe und GPU-/CPU-Kostenwerten.
 */
data class PerformanceProfile(
    val tier: PerformanceTier,
    val supportsRealtime: Boolean,
    val supportsLowEndDevices: Boolean,
    val maxResolution: String?,
    val gpuCostScore: Int,
    val cpuCostScore: Int
)
