/*
 * Gson-mapped edit reply: success flag, sound id and optional edit details.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SoundEditResponse(
    val ok: Boolean = false,
    @SerializedName("soundId")
    val soundId: Int = 0,
    val edit: SoundEditInfo? = null
)
