/*
 * Holds one transcode entry; only outputUrl is nullable, read from output_url.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class TranscodeEntry(
    val quality: String = "",
    val status: String = "",
    @SerializedName("output_url") val outputUrl: String? = null
)
