/*
 * Parsed reply with an ok flag, territories, week, year and ends_at, all defaulted.
 */
package de.quaririx.app.data.remote

data class GalaxyWarResponse(
    val ok: Boolean = true,
    val week: Int = 0,
    val year: Int = 0,
    val territories: List<Territory> = emptyList(),
    val ends_at: String = "",
)
