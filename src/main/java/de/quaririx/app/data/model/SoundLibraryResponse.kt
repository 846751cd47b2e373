/*
 * Gson-mapped library reply holding tabbed sound lists, a flat sound list and an optional
 * favoritesSource string.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SoundLibraryResponse(
    val ok: Boolean = false,
    val tabs: SoundTabs = SoundTabs(),
    val sounds: List<SoundItem> = emptyList(),
    @SerializedName("favoritesSource")
    val favoritesSource: String? = null
)
