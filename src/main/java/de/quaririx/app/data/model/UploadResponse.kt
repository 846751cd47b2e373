/*
 * Upload result: file URL, path, thumbnail and success flag, with strings defaulting to empty.
 */
package de.quaririx.app.data.model

data class UploadResponse(
    val url: String = "",
    val path: String = "",
    val thumb: String = "",
    val success: Boolean = false
)
