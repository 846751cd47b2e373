/*
 * Holds the JSON reply to an owner action on a clip, which Gson fills in.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so null means the key was absent or null in the reply, which is not the
 * same as false.
 */
data class ClipOwnerActionResponse(
    val ok: Boolean? = null,
    val success: Boolean? = null,
    val deleted: Boolean? = null,
    @SerializedName(value = "alreadyDeleted", alternate = ["already_deleted"])
    val alreadyDeleted: Boolean? = null,
    @SerializedName(value = "is_public", alternate = ["isPublic"])
    val isPublic: Boolean? = null,
    val error: String? = null,
)
