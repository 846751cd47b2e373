/*
 * Describes one suggested community with optional avatar color and banner, plus member counts.
 */
package de.quaririx.app.data.model

data class CpSuggestedCommunity(
    val id: Int,
    val name: String,
    val avatarColor: String?,
    val bannerUrl: String?,
    val memberCount: Int,
    val sharedMembers: Int,
)
