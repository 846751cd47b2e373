/*
 * Holds an avatar image ready for upload: its bytes, MIME type and extension.
 */
package de.quaririx.app.ui.screens.profile

private data class PreparedAvatarUpload(
    val bytes: ByteArray,
    val mimeType: String,
    val extension: String,
)
