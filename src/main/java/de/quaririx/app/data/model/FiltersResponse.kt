package de.quaririx.app.data.model

// ===== Stream Filters =====
data class FiltersResponse(
    val ok: Boolean = false,
    val filters: List<StreamFilter> = emptyList(),
    val count: Int = 0
)
