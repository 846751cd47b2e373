/*
 * One parsed join request; every field has a default, so Kotlin provides a no-arg constructor and
 * a missing status reads pending.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinRequestItem(
    val id: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    val status: String = "pending",
    val source: String? = null,
    val message: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val user: CommunityJoinRequestUser? = null,
)
