/*
 * Holds one user's profile: the user, three counts, an optional bio and posts.
 */
package de.quaririx.app.data.model

data class CpProfile(
    val user: CpUser,
    val postsCount: Int,
    val followersCount: Int,
    val followingCount: Int,
    val bio: String?,
    val items: List<CpPost>,
)
