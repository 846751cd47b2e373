package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.ProfileCard

/**
 * ─── Datenmodelle ─────────────────────────────────────────────────────────────
 */
data class PublicProfile(
    val id: Int = 0,
    val username: String = "",
    val displayName: String? = null,
    val bio: String = "",
    val avatarUrl: String? = null,
    val avatarColor: String = "#0066CC",
    val bannerUrl: String? = null,
    val profileBackgroundUrl: String? = null,
    val avatarBackgroundUrl: String? = null,
    val isVerified: Boolean = false,
    val streamerRank: String = "normal",
    val cosmeticIcon: String? = null,
    val nameColor: String? = null,
    val civ: CivInfo? = null,
    val stats: ProfileStats = ProfileStats(),
    val presence: String = "offline",
    val isFollowing: Boolean = false,
    val badges: List<BadgeInfo> = emptyList(),
    val creatorLinks: List<LinkInfo> = emptyList(),
    val topClips: List<ClipPreview> = emptyList(),
    val websiteUrl: String? = null,
    val location: String? = null,
    val createdAt: String = "",
    val premiumTier: String? = null,
    val card: ProfileCard = ProfileCard(),
)
