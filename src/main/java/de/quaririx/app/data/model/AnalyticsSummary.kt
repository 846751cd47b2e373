/*
 * Aggregated streaming statistics. Every count defaults to zero when its field is absent.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class AnalyticsSummary(
    @SerializedName("total_streams") val totalStreams: Int = 0,
    @SerializedName("total_seconds") val totalSeconds: Long = 0L,
    @SerializedName("max_peak") val maxPeak: Int = 0,
    @SerializedName("avg_peak") val avgPeak: Double = 0.0,
    @SerializedName("total_likes") val totalLikes: Int = 0,
    @SerializedName("total_credits") val totalCredits: Long = 0L,
) {
    /**
     * This derives fractional hours from the seconds, so 5400 seconds gives 1.5.
     */
    val totalHours: Double get() = totalSeconds / 3600.0
}
