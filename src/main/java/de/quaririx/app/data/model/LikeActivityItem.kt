/*
 * Like activity entry holding only the acting user's profile, which may be null.
 */
package de.quaririx.app.data.model

data class LikeActivityItem(
    val actor: PublicUserProfile? = null
)
