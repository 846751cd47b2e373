/*
 * Gson-mapped favorite reply: success flag, sound id and its favorite state; missing keys keep
 * defaults.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SoundFavoriteResponse(
    val ok: Boolean = false,
    @SerializedName("soundId")
    val soundId: Int = 0,
    @SerializedName("isFavorite")
    val isFavorite: Boolean = false
)
