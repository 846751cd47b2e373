/*
 * Pairs an analytics summary with recent streams; followers defaults to zero.
 */
package de.quaririx.app.data.model

data class AnalyticsSummaryResponse(
    val summary: AnalyticsSummary,
    val recent: List<RecentStream>,
    val followers: Int = 0
)
