/*
 * Holds a social user-list reply whose profiles may come in a role-specific array such as
 * followers, or in the generic "users" array.
 */
package de.quaririx.app.data.model

data class SocialUserListResponse(
    val ok: Boolean = false,
    val followers: List<PublicUserProfile> = emptyList(),
    val following: List<PublicUserProfile> = emptyList(),
    val likers: List<PublicUserProfile> = emptyList(),
    val users: List<PublicUserProfile> = emptyList(),
    val count: Int = 0,
) {
    /**
     * An empty role list falls back to users, so a reply with only "users" fills all three
     * getters; an empty followers array is treated the same as a missing one.
     */
    val followerUsers: List<PublicUserProfile> get() = followers.ifEmpty { users }
    val followingUsers: List<PublicUserProfile> get() = following.ifEmpty { users }
    val likerUsers: List<PublicUserProfile> get() = likers.ifEmpty { users }
}
