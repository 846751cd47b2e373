/*
 * One progression title parsed by Gson; absent keys keep the zero or empty defaults.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityProgressionTitle(
    val id: Long = 0,
    val title: String = "",
    val source: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
)
