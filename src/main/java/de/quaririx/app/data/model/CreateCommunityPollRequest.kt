/*
 * Holds what is sent to create a community poll; Gson writes annotated properties under their
 * snake_case JSON keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only question and options lack defaults, so every caller must supply them.
 */
data class CreateCommunityPollRequest(
    val question: String,
    val body: String? = null,
    val options: List<String>,
    @SerializedName("poll_type") val pollType: String = "single",
    @SerializedName("results_visible") val resultsVisible: String = "always",
    @SerializedName("ends_at") val endsAt: String? = null,
    val visibility: String = "members"
)
