package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Ein Studio-Sound. */
data class StudioSound(
    val id: String = "",
    val name: String = "",
    val title: String = "",
    val url: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null,
    val artist: String? = null,
    val license: String? = null,
    val category: String? = null,
    val locked: Boolean = false,
    val premium: Boolean = true,
)
