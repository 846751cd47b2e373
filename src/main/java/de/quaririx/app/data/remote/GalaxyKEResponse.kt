/*
 * Holds a parsed reply: an ok flag, civs, week and year, all defaulted.
 */
package de.quaririx.app.data.remote

data class GalaxyKEResponse(
    val ok: Boolean = true,
    val civs: List<GalaxyKECiv> = emptyList(),
    val week: Int = 0,
    val year: Int = 0,
)
