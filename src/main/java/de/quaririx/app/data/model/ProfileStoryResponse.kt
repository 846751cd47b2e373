/*
 * Models the whole profile story payload that Gson parses, nesting the stats, gift, event and
 * universe sections.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A missing section falls back to an empty default object instead of null, so only user and
 * generatedAt can be null.
 */
data class ProfileStoryResponse(
    val ok: Boolean = false,
    val user: ProfileStoryUser? = null,
    val stats: ProfileStoryStats = ProfileStoryStats(),
    val gifts: ProfileStoryGifts = ProfileStoryGifts(),
    val events: ProfileStoryEvents = ProfileStoryEvents(),
    val universe: ProfileStoryUniverse = ProfileStoryUniverse(),
    val achievements: List<ProfileStoryAchievement> = emptyList(),
    @SerializedName("generated_at") val generatedAt: String? = null,
)
