/*
 * Holds one community mission's progress as Gson decodes it, mapping snake_case JSON keys through
 * SerializedName. Every field has a default, so a key missing from the JSON keeps that value.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityMissionProgress(
    val id: Long = 0,
    val title: String = "",
    val description: String = "",
    @SerializedName("mission_type") val missionType: String = "",
    @SerializedName("target_count") val targetCount: Int = 1,
    @SerializedName("progress_count") val progressCount: Int = 0,
    @SerializedName("progress_ratio") val progressRatio: Float = 0f,
    @SerializedName("reward_xp") val rewardXp: Int = 0,
    @SerializedName("reward_title") val rewardTitle: String? = null,
    val completed: Boolean = false,
    val claimed: Boolean = false,
)
