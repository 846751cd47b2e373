/*
 * Gson-mapped automod settings: a level that defaults to mild, plus optional blocked and allowed
 * word strings.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityAutomod(
    val level: String = "mild",
    @SerializedName("blocked_words") val blockedWords: String? = null,
    @SerializedName("allowed_words") val allowedWords: String? = null
)
