/*
 * One channel with its position, unread count and activity data, parsed from JSON. The age of its
 * last activity stays null when the key is absent.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class OrbitKanal(
    val id: Int = 0,
    val name: String? = null,
    val type: String? = null,
    val position: Int = 0,
    @SerializedName("last_activity_age_seconds") val alterSekunden: Long? = null,
    @SerializedName("active_people") val aktiveLeute: Int = 0,
    val active: Boolean = false,
    val unread: Int = 0,
) {
    /**
     * True for both voice and video channels. A null or any other type counts as false.
     */
    val istSprache: Boolean
        get() = type == "voice" || type == "video"
}
