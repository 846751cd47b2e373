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
     * Each getter falls back to the generic users list whenever its own list is empty, not only
     * when absent.
     */
    fun getFollowerUsers(): List<PublicUserProfile> = followers.ifEmpty { users }
    fun getFollowingUsers(): List<PublicUserProfile> = following.ifEmpty { users }
    fun getLikerUsers(): List<PublicUserProfile> = likers.ifEmpty { users }
}
