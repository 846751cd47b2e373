/*
 * Carries profile details and its QR code, both inline (PNG data URI, SVG) and as URLs.
 */
package de.quaririx.app.data.model

data class ProfileQrResponse(
    val ok: Boolean = false,
    val username: String = "",
    val displayName: String = "",
    val avatarUrl: String? = null,
    val profileUrl: String = "",
    val qrPngDataUri: String = "",
    val qrSvg: String = "",
    val qrPngUrl: String = "",
    val qrSvgUrl: String = ""
)
