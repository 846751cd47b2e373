/*
 * Upload result: success flag, numeric id, file URL and optional thumbnail URL.
 */
package de.quaririx.app.data.remote

data class UploadEffectResponse(
    val ok: Boolean = false,
    val id: Int = 0,
    val fileUrl: String = "",
    val thumbUrl: String? = null
)
