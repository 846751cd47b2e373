/*
 * Holds a token refresh reply; every field is nullable, so callers must check for absent tokens or
 * user.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class TokenRefreshResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("stream_token")
    val streamToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = "Bearer",
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    val user: User? = null
)
