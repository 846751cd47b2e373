package de.quaririx.app.data.model

/**
 * User's gaming profile with linked platforms.
 */
data class GamingProfile(
    val platforms: List<GamingPlatform> = emptyList()
)
