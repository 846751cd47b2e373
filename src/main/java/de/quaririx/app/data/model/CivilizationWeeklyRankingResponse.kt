/*
 * Wraps the weekly ranking reply: an ok flag, the week start, the ranked entries and an optional
 * error text.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CivilizationWeeklyRankingResponse(
    val ok: Boolean = false,
    @SerializedName("week_start") val weekStart: String? = null,
    val ranking: List<CivilizationWeeklyRank> = emptyList(),
    val error: String? = null,
)
