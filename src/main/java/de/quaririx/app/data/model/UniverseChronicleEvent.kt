/*
 * Holds one chronicle event for a user as Gson reads it, where the related fields can link it to
 * another user, stream, community, civilization or gift.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Stream, civilization and gift ids are strings, while user and community ids are numbers, and
 * visibility is public when the key is absent.
 */
data class UniverseChronicleEvent(
    val id: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("event_type") val eventType: String = "",
    val title: String = "",
    val description: String? = null,
    val visibility: String = "public",
    @SerializedName("related_user_id") val relatedUserId: Long? = null,
    @SerializedName("related_stream_id") val relatedStreamId: String? = null,
    @SerializedName("related_community_id") val relatedCommunityId: Long? = null,
    @SerializedName("related_civilization_id") val relatedCivilizationId: String? = null,
    @SerializedName("related_gift_id") val relatedGiftId: String? = null,
    val value: Double? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
