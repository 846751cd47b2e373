/*
 * Carries one community report parsed by Gson, with SerializedName mapping the snake_case JSON
 * keys onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except id is nullable, so callers must handle a missing room, user, content,
 * severity or status; id falls back to 0.
 */
data class CommunityReport(
    val id: Long = 0,
    @SerializedName("room_id") val roomId: String? = null,
    val username: String? = null,
    @SerializedName("target_username") val targetUsername: String? = null,
    @SerializedName("reporter_username") val reporterUsername: String? = null,
    @SerializedName("message_content") val messageContent: String? = null,
    @SerializedName("violation_type") val violationType: String? = null,
    @SerializedName("violation_severity") val violationSeverity: String? = null,
    val status: String? = null,
    @SerializedName("case_type") val caseType: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
