/*
 * Request body with the same fields, defaults and JSON keys as SoundEditInfo: label, start and
 * optional end milliseconds, and insert mode.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SoundEditRequest(
    val label: String = "default",
    @SerializedName("startMs") val startMs: Int = 0,
    @SerializedName("endMs") val endMs: Int? = null,
    @SerializedName("insertMode") val insertMode: String = "intro",
)
