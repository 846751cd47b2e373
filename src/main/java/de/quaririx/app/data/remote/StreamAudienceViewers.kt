package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/** anonymous is a count only. */
data class StreamAudienceViewers(
    val active: List<StreamAudiencePerson>? = null,
    val past: List<StreamAudiencePerson>? = null,
    val hidden: Int = 0,
    @SerializedName("active_count") val activeCount: Int = 0,
    @SerializedName("past_count") val pastCount: Int = 0,
    val anonymous: Int = 0
)
