/*
 * Holds one trending creator's profile data; avatarUrl is optional and defaults to null.
 */
package de.quaririx.app.ui.screens.trending

data class TrendingCreator(
    val id: Int,
    val username: String,
    val followerCount: Int,
    val avatarUrl: String? = null,
    val isLive: Boolean,
    val category: String,
)
