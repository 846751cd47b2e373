/*
 * Wraps a list of CivilizationItem entries with an ok flag, and both fields have defaults.
 */
package de.quaririx.app.data.model

data class CivilizationListResponse(
    val ok: Boolean = true,
    val civilizations: List<CivilizationItem> = emptyList()
)
