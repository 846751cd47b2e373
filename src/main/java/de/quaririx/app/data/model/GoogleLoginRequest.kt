/*
 * Gson login body carrying a Google ID token; device_name defaults to a fixed sign-in label.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class GoogleLoginRequest(
    @SerializedName("id_token") val idToken: String,
    @SerializedName("birth_date") val birthDate: String? = null,
    @SerializedName("device_name") val deviceName: String = "Android Google Sign-In",
)
