/*
 * Login credentials sent through Gson, with the optional one-time code written under the key
 * totp_code.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val identifier: String,
    val password: String,
    @SerializedName("totp_code") val totpCode: String? = null
)
