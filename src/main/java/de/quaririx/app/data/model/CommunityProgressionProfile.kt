/*
 * Gson-mapped progression profile of one user, covering XP, level, reputation, titles, missions
 * and clans, with snake_case JSON keys mapped to camelCase fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults start at level 1 with 40 XP needed for the next level.
 */
data class CommunityProgressionProfile(
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("role_key") val roleKey: String? = null,
    @SerializedName("title_key") val titleKey: String? = null,
    val xp: Int = 0,
    val level: Int = 1,
    @SerializedName("next_level_xp") val nextLevelXp: Int = 40,
    @SerializedName("story_score") val storyScore: Double = 0.0,
    val reputation: List<CommunityProgressionReputation> = emptyList(),
    val titles: List<CommunityProgressionTitle> = emptyList(),
    val missions: List<CommunityMissionProgress> = emptyList(),
    val clans: List<CommunityClanSummary> = emptyList(),
    @SerializedName("last_seen_at") val lastSeenAt: String? = null
)
