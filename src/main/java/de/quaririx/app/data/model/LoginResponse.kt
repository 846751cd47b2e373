/*
 * Gson maps a login reply into this model, where every field is nullable, so any key the server
 * leaves out simply stays null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply can carry tokens, user data and two-factor state. For requires_2fa and
 * temp_session_id, Gson also accepts the camelCase key, and either spelling fills the same field.
 */
data class LoginResponse(
    val token: String? = null,
    @SerializedName("stream_token") val streamToken: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    val user: User? = null,
    val message: String? = null,
    @SerializedName(value = "requires_2fa", alternate = ["requires2fa"]) val requires2fa: Boolean? = null,
    @SerializedName(value = "temp_session_id", alternate = ["tempSessionId"]) val tempSessionId: String? = null,
    @SerializedName("is_new_account") val isNewAccount: Boolean? = null,
    @SerializedName("needs_profile") val needsProfile: Boolean? = null,
    val werber: Werber? = null
)
