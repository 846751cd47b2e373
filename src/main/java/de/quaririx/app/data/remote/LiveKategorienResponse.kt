/*
 * Wraps the kategorien list, which defaults to empty rather than null.
 */
package de.quaririx.app.data.remote

data class LiveKategorienResponse(
    val kategorien: List<LiveKategorie> = emptyList(),
)
