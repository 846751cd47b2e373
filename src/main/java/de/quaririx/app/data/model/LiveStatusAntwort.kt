/*
 * Gson maps a live-status reply here, and any field missing from the reply stays null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LiveStatusAntwort(
    @SerializedName("is_live")
    val isLive: Boolean? = null,
    val roomId: String? = null
)
