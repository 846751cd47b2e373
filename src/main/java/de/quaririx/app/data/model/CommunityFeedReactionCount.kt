/*
 * One reaction with its count; missing values fall back to an empty string and zero.
 */
package de.quaririx.app.data.model

data class CommunityFeedReactionCount(
    val reaction: String = "",
    val count: Int = 0,
)
