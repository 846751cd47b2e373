/*
 * Holds what is sent to create a story; Gson writes annotated properties under snake_case keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only contentUrl and storyType are required, and aiGenerated is an Int rather than a Boolean.
 */
data class CreateStoryRequest(
    @SerializedName("content_url") val contentUrl: String,
    @SerializedName("story_type") val storyType: String,
    val caption: String? = null,
    @SerializedName("ai_generated") val aiGenerated: Int? = null,
    @SerializedName("ai_art") val aiArt: String? = null
)
