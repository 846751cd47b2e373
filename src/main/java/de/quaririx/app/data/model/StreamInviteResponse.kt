/*
 * Carries a stream invite result; invited and skipped entries stay as untyped JSON elements.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement

data class StreamInviteResponse(
    val ok: Boolean = false,
    val invited: List<JsonElement> = emptyList(),
    val skipped: List<JsonElement> = emptyList(),
    val code: String? = null,
    val error: String? = null
)
