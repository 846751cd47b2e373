/*
 * Request body sending source, stream_id and an optional accept_rules flag; only streamId lacks a
 * default.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class JoinFromStreamBody(
    val source: String = "stream",
    @SerializedName("stream_id") val streamId: String,
    @SerializedName("accept_rules") val acceptRules: Boolean? = null,
)
