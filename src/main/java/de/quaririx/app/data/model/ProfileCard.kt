package de.quaririx.app.data.model

/** A user profile card. */
data class ProfileCard(
    val present: Boolean = false,
    /** Relation of the viewer to this user; "self" for one's own profile. */
    val relation: String = "none",
    val isPrivate: Boolean = false,
    val verifiedType: String? = null,
    val memberSince: String? = null,
    val counts: ProfileCounts? = null,
    val canViewFollows: Boolean = true,
    val canViewFriends: Boolean = true,
    val visibility: ProfileCardVisibility = ProfileCardVisibility(),
    val links: List<ProfileLink> = emptyList(),
    val level: ProfileLevel? = null,
    val achievementsCount: Int = 0,
    val games: List<ProfileGame> = emptyList(),
    val universe: ProfileUniverse? = null,
    val communities: List<ProfileCommunity> = emptyList(),
    val live: ProfileLive = ProfileLive(),
    val nextStream: ProfileNextStream? = null,
    val trax: ProfileTrax? = null,
    val profileUrl: String? = null
) {
    /**
     * True only when relation is exactly "self". The comparison is case-sensitive, so "Self" or
     * the default "none" give false. It is computed on each read, so it always follows relation,
     * also after copy().
     */
    val isSelf: Boolean get() = relation == "self"
}
