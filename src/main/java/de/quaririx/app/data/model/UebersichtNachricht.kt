/*
 * Holds one message summary as Gson reads it, mapping snake_case JSON keys onto camelCase fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-argument constructor, so missing keys keep these
 * values.
 */
data class UebersichtNachricht(
    val id: Int = 0,
    @SerializedName("channel_id")   val channelId: Int = 0,
    @SerializedName("channel_name") val channelName: String? = null,
    val username: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    val mine: Boolean = false,
    val preview: String? = null,
    @SerializedName("age_seconds") val ageSeconds: Long? = null
)
