/*
 * Creator checklist counters, with snake_case JSON keys mapped to camelCase properties by Gson
 * annotations.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys stay zero.
 */
data class CreatorChecklistMetrics(
    val credits: Long = 0L,
    @SerializedName("total_streams")
    val totalStreams: Int = 0,
    @SerializedName("total_seconds")
    val totalSeconds: Long = 0L,
    @SerializedName("public_clips")
    val publicClips: Int = 0,
    @SerializedName("gift_count")
    val giftCount: Int = 0,
    @SerializedName("gift_credits")
    val giftCredits: Long = 0L,
    val followers: Int = 0,
)
