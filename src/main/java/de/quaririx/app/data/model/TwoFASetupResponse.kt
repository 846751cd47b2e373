/*
 * Holds the 2FA setup reply: secret, a QR field, an optional otpauth URI and backup codes, each
 * with a default.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class TwoFASetupResponse(
    val secret: String = "",
    @SerializedName(
        value = "qrCodeUrl",
        alternate = ["qr_url", "qrUrl", "qrCode"]
    )
    val qrUrl: String = "",
    @SerializedName(value = "otpauthUri", alternate = ["otpauth_uri"])
    val otpauthUri: String? = null,
    val backupCodes: List<String> = emptyList()
) {
    /** otpauth://-URI aus otpauthUri, sonst aus qrUrl, falls diese eine ist */
    val authenticatorUri: String?
        get() = otpauthUri?.takeIf { it.startsWith("otpauth://", ignoreCase = true) }
            ?: qrUrl.takeIf { it.startsWith("otpauth://", ignoreCase = true) }
}
