package de.quaririx.app.data.remote

// --- Live-Galerie ---
data class LiveGalerieResponse(
    val total: Int = 0,
    val collected: Int = 0,
    val items: List<LiveGalerieItem> = emptyList(),
)
