/*
 * Immutable value tying a non-null roomId to counters, with duration held as whole seconds in a
 * Long.
 */
package de.quaririx.app.ui.screens.host

data class PostStreamSummarySnapshot(
    val roomId: String,
    val viewerCount: Int,
    val likes: Int,
    val durationSeconds: Long,
    val giftCount: Int,
    val giftCredits: Long,
    val chatMessages: Int,
    val guestStreamers: Int
)
