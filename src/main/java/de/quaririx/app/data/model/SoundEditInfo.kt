/*
 * Carries a sound edit's label, its start and optional end in milliseconds, and its insert mode,
 * with the JSON keys named explicitly.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SoundEditInfo(
    val label: String = "default",
    @SerializedName("startMs") val startMs: Int = 0,
    @SerializedName("endMs") val endMs: Int? = null,
    @SerializedName("insertMode") val insertMode: String = "intro",
)
