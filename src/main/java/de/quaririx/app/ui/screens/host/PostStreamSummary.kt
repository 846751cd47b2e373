/*
 * Immutable record of one finished stream's figures, plus a source label and a flag that stays
 * false unless the missing server summary is set.
 */
package de.quaririx.app.ui.screens.host

/**
 * Only id and host may be null.
 */
data class PostStreamSummary(
    val id: String?,
    val host: String?,
    val createdAt: Long,
    val endedAt: Long,
    val durationMs: Long,
    val peakViewers: Int,
    val totalVisitors: Int,
    val likes: Int,
    val giftCount: Int,
    val giftCredits: Long,
    val chatMessages: Int,
    val guestStreamers: Int,
    val source: String,
    val serverSummaryMissing: Boolean = false
)
