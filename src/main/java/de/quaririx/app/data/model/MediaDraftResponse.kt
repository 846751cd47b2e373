/*
 * Holds a media draft reply and picks its draft id from either the camelCase or the snake_case
 * field.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MediaDraftResponse(
    val ok: Boolean = false,
    @SerializedName("draftId") val draftId: String = "",
    @SerializedName("draft_id") val draftIdSnake: String? = null,
    @SerializedName("canPublish") val canPublish: Boolean = false
) {
    /**
     * A blank draftId falls back to draftIdSnake, then to "", so "" and "d7" give "d7".
     */
    val effectiveDraftId: String get() = draftId.ifBlank { draftIdSnake ?: "" }
}
